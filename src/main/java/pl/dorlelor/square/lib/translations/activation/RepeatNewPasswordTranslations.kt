/*
 * Supplies the texts for the step where the new password is typed again, from the Polish JSON
 * under "activation.repeat_new_password". Top-level keys are read through getters that give
 * parseOrFallback a SimpleRequest on this node and TranslationResolver. The nested "validation",
 * "info_tip" and "buttons" objects each get a group class named after that object, created lazily
 * and held for the life of this map. The short functions at the end forward to getters; some
 * return a group rather than a text, so callers still pick the entry from that group.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class RepeatNewPasswordTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns this, so the instance can be called like a function.
     */
    operator fun invoke() = this

    override val name = "activation.repeat_new_password"
    /**
     * The info tip text states length and digit rules for the password; nothing in this class
     * checks them.
     */
    override val translations = mapOf(
        "pl" to """{
  "title": "Powtórz hasło",
  "card_title": "Logowanie",
  "password_input": "Powtórz hasło",
  "validation": {
    "password_empty" : "Wpisz hasło",
    "password_not_match": "Wprowadzone hasła różnią się siebie. Spróbuj ponownie."
  },
  "info_tip": {
    "description": "W celu zachowania bezpieczeństwa przy pierwszym logowaniu obowiązkowa jest zmiana hasła. Nowe hasło powinno składać się co najmniej z 4, a maksymalnie z 20 znaków. Hasło nie może zawierać dwóch identycznych cyfr występujących obok siebie. Hasło nie powinno składać się z 4 kolejnych cyfr."
  },
  "buttons": {
    "proceed": "Dalej"
  }
}"""
    )

    /**
     * Each holder builds its group on first access; later calls get the same instance.
     */
    private val validationHolder by lazy { ValidationGroup(this) }
    private val infoTipHolder by lazy { InfoTipGroup(this) }
    private val buttonsHolder by lazy { ButtonsGroup(this) }

    fun getTitle() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "title")
    )

    fun getCardTitle() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "card_title")
    )

    fun getPasswordInput() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "password_input")
    )

    fun getValidation() = validationHolder

    fun getInfoTip() = infoTipHolder

    fun getButtons() = buttonsHolder


    /**
     * The name "buttons" matches the nested object, and requests carry this group as their node,
     * so "proceed" is the key within it.
     */
    class ButtonsGroup(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "buttons"

        fun getProceed() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(this, "proceed")
        )
        fun text() = getProceed()
    }

    class InfoTipGroup(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "info_tip"

        fun getDescription() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(this, "description")
        )
        fun text() = getDescription()
    }

    /**
     * Both messages come from the "validation" object; only the empty-password message has a short
     * alias.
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
        fun empty() = getPasswordEmpty()
    }

    fun inputLabel() = getPasswordInput()
    /**
     * Returns the InfoTipGroup itself, not its text; call text() or getDescription() on it for the
     * message.
     */
    fun description() = getInfoTip()
    /**
     * Returns the ValidationGroup, so for example errors().empty() gives the password_empty text.
     */
    fun errors() = getValidation()
    fun cardTitle() = getCardTitle()
    fun title() = getTitle()
    /**
     * Returns the ButtonsGroup, so button().text() gives the proceed label.
     */
    fun button() = getButtons()
}
