/*
 * Supplies the texts for the step where the mobile PIN is entered a second time, from the Polish
 * JSON under "activation.repeat_mobile_pin". Top-level texts come from getters that pass a
 * SimpleRequest with this node and one key, plus TranslationResolver, to parseOrFallback. The two
 * validation messages come the same way from a lazily built ValidationGroup whose name matches the
 * nested "validation" object. The properties at the end re-expose the getters under other names
 * and call the getter on every read.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class RepeatMobilePinTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "activation.repeat_mobile_pin"
    override val translations = mapOf(
        "pl" to """{
  "title": "Powtórz PIN",
  "card_title": "Witamy!",
  "description": "Chcemy sie upewnić, że Twój kod PIN jest poprawny i dobrze go zapamietasz",
  "validation": {
    "password_empty" : "Wpisz kod PIN",
    "password_not_match": "Wprowadzony kod PIN różni się od poprzedniego. Spróbuj ponownie."
  },
  "buttons": {
    "proceed": "Dalej"
  }
}"""
    )

    fun getTitle() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "title")
    )

    fun getCardTitle() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "card_title")
    )

    fun getDescription() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "description")
    )


    /**
     * Lazy, so the group is made on first use and the same instance is returned afterwards.
     */
    private val validationHolder by lazy { ValidationGroup(this) }
    private val buttonsHolder by lazy { ButtonsGroup(this) }

    fun getValidation() = validationHolder

    class ButtonsGroup(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "buttons"
    }

    /**
     * Requests carry this group as their node, so the keys are the names inside the "validation"
     * object, not full paths.
     */
    class ValidationGroup(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "validation"

        fun getPasswordEmpty() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(this, "password_empty")
        )

        fun getPasswordNotMatch() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(this, "password_not_match")
        )
        /**
         * Aliases: mismatch reads the password_not_match text and invalid reads the password_empty
         * text, fetched anew on each read.
         */
        val mismatch get() = getPasswordNotMatch()
        val invalid get() = getPasswordEmpty()
    }

    val validationMessages get() = getValidation()
    /**
     * The JvmName keeps the JVM getter from being named getTitle, which would clash with the
     * getTitle function above; description needs the same for getDescription.
     */
    @get:JvmName("titleText") val title get() = getTitle()
    @get:JvmName("descriptionText") val description get() = getDescription()
    /**
     * Reads card_title, since this JSON has no subtitle key.
     */
    val subtitle get() = getCardTitle()
}
