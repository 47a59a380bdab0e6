/*
 * Supplies the Polish texts for general form-field validation errors under the "errors.general"
 * node. The translations JSON holds one string per key. Each accessor passes a SimpleRequest to
 * TranslationResolver.parseOrFallback, naming this node, one of those keys and, where the text has
 * {{...}} slots, the values that fill them. A key in an accessor and the same key in the JSON must
 * match exactly, so renaming only one side breaks the link.
 */
package pl.dorlelor.square.lib.translations.errors

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class GeneralErrorTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "errors.general"

    /**
     * The map is keyed by language code and only "pl" is present. trimIndent strips the common
     * leading whitespace, leaving plain JSON text.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "field_cannot_be_empty_default": "Pole nie może być puste",
              "field_fill_correct_value": "Wprowadź poprawną wartość",
              "field_fill_required": "Uzupełnij pole obowiązkowe",
              "field_forbidden_chars_plural": "Niedozwolone znaki {{chars}}",
              "field_forbidden_chars_single": "Niedozwolony znak {{char}}",
              "field_is_out_of_range": "Wpisz liczbę z zakresu {{min}}-{{max}}.",
              "field_values_incorrect": "Wartości w obu polach różnią się od siebie.",
              "field_fill_required_2": "Wybierz wartość",
              "field_fill": "Wpisz"
            }
        """.trimIndent()
    )

    fun fieldFill() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_fill"),
    )

    fun fieldFillCorrectValue() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_fill_correct_value"),
    )

    /** The required field text, as the consent checkbox's validation reads it. */
    val checkboxRequired get() = fieldFillRequired()
    /**
     * requiredMessage, checkboxRequired and requiredFieldError each just call fieldFillRequired,
     * so they always give its text.
     */
    fun requiredMessage() = fieldFillRequired()
    /** The same text, as the history filter's picker reads it (Translations.Billings.form). */
    val requiredFieldError get() = fieldFillRequired()

    fun fieldFillRequired() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_fill_required"),
    )

    fun fieldFillRequired2() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_fill_required_2"),
    )

    /**
     * The argument fills the {{chars}} slot after createPlainText wraps it, so the map key must
     * equal the placeholder name in the JSON.
     */
    fun forbiddenCharsPlural(
        chars: String,
    ) = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_forbidden_chars_plural", mapOf(
            "chars" to createPlainText(chars.toString()),
        )),
    )

    fun forbiddenCharSingle(
        char: String,
    ) = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_forbidden_chars_single", mapOf(
            "char" to createPlainText(char.toString()),
        )),
    )

    /**
     * max comes first in the parameter list although the text shows min first. With positional
     * arguments, outOfRange("10", "1") fills {{min}} with "1" and {{max}} with "10", giving "Wpisz
     * liczbę z zakresu 1-10.". Both values are strings, so nothing here checks their order.
     */
    fun outOfRange(
        max: String,
        min: String,
    ) = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_is_out_of_range", mapOf(
            "max" to createPlainText(max.toString()),
            "min" to createPlainText(min.toString()),
        )),
    )

    fun fieldValuesIncorrect() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_values_incorrect"),
    )
}
