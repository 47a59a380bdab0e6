/*
 * Gives the Polish error texts for invalid NIP, PESEL, REGON, identity card and passport numbers
 * under the "errors.numbers" node. Each accessor sends a SimpleRequest for one fixed JSON key to
 * TranslationResolver.parseOrFallback. None takes arguments, because no text has placeholders. The
 * texts only report a failed check; the checking of the numbers happens elsewhere.
 */
package pl.dorlelor.square.lib.translations.errors

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class NumberErrorTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "errors.numbers"

    /**
     * Each JSON key must equal the string in its accessor below. The accessors are ordered
     * alphabetically, not in JSON order, so match them by key.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "field_nip_incorrect": "Numer NIP jest nieprawidłowy",
              "field_pesel_incorrect": "Numer PESEL jest nieprawidłowy",
              "field_regon_incorrect": "Numer REGON jest nieprawidłowy",
              "field_id_card_incorrect": "Numer dowodu osobistego nie jest poprawny.",
              "field_passport_incorrect": "Numer paszportu nie jest poprawny."
            }
        """.trimIndent()
    )

    fun idCardIncorrect() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_id_card_incorrect"),
    )

    fun nipIncorrect() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_nip_incorrect"),
    )

    fun passportIncorrect() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_passport_incorrect"),
    )

    fun peselIncorrect() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_pesel_incorrect"),
    )

    fun regonIncorrect() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_regon_incorrect"),
    )
}
