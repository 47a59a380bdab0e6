/*
 * Holds the single Polish message for an invalid phone number under "errors.phone".
 * phoneNumberInvalid resolves it by sending a SimpleRequest for that key to
 * TranslationResolver.parseOrFallback.
 */
package pl.dorlelor.square.lib.translations.errors

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class PhoneErrorTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "errors.phone"

    override val translations = mapOf(
        "pl" to """
            {
              "field_phone_number_number_invalid": "Numer telefonu jest niepoprawny."
            }
        """.trimIndent()
    )

    /**
     * The request key must stay character for character equal to the JSON key above, including its
     * repeated segment.
     */
    fun phoneNumberInvalid() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_phone_number_number_invalid"),
    )
}
