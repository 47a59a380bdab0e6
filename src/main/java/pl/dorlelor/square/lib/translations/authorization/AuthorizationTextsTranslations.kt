package pl.dorlelor.square.lib.translations.authorization

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The authorization texts the callers read as AuthorizationTranslations.translations
 * (authorization.translations): the failed method change's button back to editing. No bundle
 * holds them: each is looked up under its own key, so the server's translations fill them and a
 * missing one shows its key.
 */
class AuthorizationTextsTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "authorization.translations"
    override val translations: Map<String, String> = emptyMap()

    val message: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))

    /**
     * The transfer edit's basket result buttons, texts the general node holds: back to the start (the dashboard, as
     * every reload label) and, as its primary destination, the payments basket (as the basket result of the transfer
     * result presenter: go to the basket, next transfer, back to the start).
     */
    val backText get() = Translations.AuthorizationTranslations.general.getGoToDashboardButton()
    val declineText get() = Translations.AuthorizationTranslations.general.getGoToPaymentsBasket()
}
