package pl.dorlelor.square.lib.translations.mobilePayments

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The Google Pay texts (mobile_payments.google_pay): its agreement's title, whose tag the
 * agreement form gives the checkbox. No bundle holds them: each is looked up under its own key,
 * so the server's translations fill them and a missing one shows its key.
 */
class MobilePaymentsGooglePayTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "mobile_payments.google_pay"
    override val translations: Map<String, String> = emptyMap()

    val agreement: AgreementTranslations by lazy { AgreementTranslations(this) }

    class AgreementTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "agreement"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }
}
