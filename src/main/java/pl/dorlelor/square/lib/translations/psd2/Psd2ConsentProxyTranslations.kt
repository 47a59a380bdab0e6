/*
 * Supplies the texts of the PSD2 consent proxy result screen under the node name
 * psd2.consent_proxy, below the given parent, with pl as the only locale. Each getter builds a
 * SimpleRequest from this node and one key and hands it to TranslationResolver.parseOrFallback,
 * which reads the JSON held in translations.
 */
package pl.dorlelor.square.lib.translations.psd2

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class Psd2ConsentProxyTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "psd2.consent_proxy"

    fun getDescription() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "description")
    )

    fun getHeaderError() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "header_error")
    )

    fun getHeaderSuccess() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "header_success")
    )

    fun getProposalName() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "proposal_name")
    )

    /**
     * Requests the key return_buton, which is the exact key in the pl JSON below, so the two
     * spellings must be kept identical.
     */
    fun getReturnButton() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "return_buton")
    )

    /**
     * Maps a locale code to a raw JSON string; trimIndent drops the leading empty line, and
     * because the opening brace sits at column zero no indentation is stripped.
     */
    override val translations = mapOf(
        "pl" to """
{
  "header_success": "Udało się nam potwierdzić Twój dochód.",
  "header_error": "Nie udało nam się potwierdzić Twojego dochodu. Spróbuj ponownie.",
  "description": "Za chwilę wrócisz do wniosku.",
  "return_buton": "Wróć do wniosku",
  "proposal_name": "Składanie wniosku"
}""".trimIndent()
    )

}
