/*
 * Supplies the texts for the step where the login pattern is drawn again, from the Polish JSON
 * under "activation.repeat_pattern". The three top-level getters each pass a SimpleRequest on this
 * node, plus TranslationResolver, to parseOrFallback. The single mismatch message lives in the
 * nested "validation" object and is read through a ValidationGroup built lazily on first use and
 * reused after that.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class RepeatPatternTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "activation.repeat_pattern"
    /**
     * Key order in this JSON differs from the getter order, which does not matter since each
     * getter asks by key.
     */
    override val translations = mapOf(
        "pl" to """{
  "card_title": "Logowanie",
  "title": "Powtórz swój wzór",
  "description": "Chcemy się upewnić, że dobrze zapamiętasz ten wzór i nie doszło do żadnej pomyłki",
  "validation": {
    "pattern_not_match": "Powtórzony symbol graficzny różni się od poprzedniego. Spróbuj ponownie"
  }
}"""
    )

    fun getCardTitle() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "card_title")
    )


    fun getTitle() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "title")
    )

    fun getDescription() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "description")
    )

    private val validationHolder by lazy { ValidationGroup(this) }
    fun getValidation() = validationHolder

    /**
     * Passes itself as the request node; its name matches the "validation" object that holds
     * pattern_not_match.
     */
    class ValidationGroup(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "validation"

        fun getPatternNotMatch() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(this, "pattern_not_match")
        )
    }
}
