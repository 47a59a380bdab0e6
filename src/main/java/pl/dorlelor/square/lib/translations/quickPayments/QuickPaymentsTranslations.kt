/*
 * Holds the quick payment result texts under the node quick_payments.general, with pl as the only
 * locale. Four getters each send one key to TranslationResolver.parseOrFallback, and four more
 * names alias them for the result screen, so both names of a pair yield the same resolution.
 */
package pl.dorlelor.square.lib.translations.quickPayments

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class QuickPaymentsTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "quick_payments.general"

    /**
     * The quick payment results' texts: back to the service provider (opening the redirect), close (without a redirect), and
     * the user-without-profile error's title and info.
     */
    fun getOpenButton() = getGoToServiceProvider()
    fun getLogoutButton() = getClose()
    fun getErrorTitle() = getUserWithoutProfileMessage()
    fun getErrorSubtitle() = getUserWithoutProfileInfo()

    /**
     * Every getter resolves anew on each call and nothing is cached in this class, so an alias and
     * its target each build a request with the same node and key.
     */
    fun getClose() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "close")
    )

    fun getGoToServiceProvider() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "go_to_service_provider")
    )

    fun getUserWithoutProfileInfo() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "user_without_profile_info")
    )

    fun getUserWithoutProfileMessage() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "user_without_profile_message")
    )

    /**
     * Keys here must match the string literals in the getters exactly; the JSON is flat, so each
     * key sits directly under this node's name.
     */
    override val translations = mapOf(
        "pl" to """
{
  "go_to_service_provider": "Wróć do usługodawcy",
  "user_without_profile_message": "Nie masz aktywnej aplikacji Examplo",
  "user_without_profile_info": "Zaloguj się do bankowości internetowej i zaakceptuj transakcję lub aktywuj aplikację mobilną i ponów transakcję.",
  "close": "Zamknij"
}""".trimIndent()
    )

}
