package pl.dorlelor.square.lib.translations.mobilePayments

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The mobile payment activation's agreement texts (mobile_payments.activation), as the Google Pay
 * agreement mapper reads them. No bundle holds them: each is looked up under its own key, so the
 * server's translations fill them and a missing one shows its key.
 */
class ActivationTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "mobile_payments.activation"
    override val translations: Map<String, String> = emptyMap()

    val agreement: AgreementTranslations by lazy { AgreementTranslations(this) }

    class AgreementTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "agreement"

        fun noticeText(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "notice_text"))

        fun title(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        fun subtitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "subtitle"))
    }
}
