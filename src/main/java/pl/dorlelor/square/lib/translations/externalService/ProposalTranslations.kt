/*
 * Supplies the Polish texts for a dialog offering a pre-approved special loan offer instead of the
 * standard application, under "external_service.proposal". The JSON groups the texts in objects,
 * and each object is read by a lazily created nested NamedTranslationNode whose name equals the
 * object key and whose parent is this map. The offer text takes the amount as a placeholder value;
 * the other accessors send fixed-key SimpleRequests to TranslationResolver.parseOrFallback.
 */
package pl.dorlelor.square.lib.translations.externalService

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ProposalTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "external_service.proposal"

    val preApprovedProposal by lazy { PreApprovedProposalTexts(this) }

    val proposalName by lazy { ProposalNameTexts(this) }

    override val translations = mapOf(
        "pl" to """
            {
              "pre_approved_proposal": {
                "check_offer": "Sprawdź ofertę",
                "continue_offer": "Kontynuuj",
                "text": "Wybrałeś wniosek o kredyt gotówkowy w ofercie standardowej. Jednak mamy dla Ciebie przygotowaną ofertę specjalną. Dzięki niej możesz otrzymać maksymalnie do {{amount}}. Nie będziemy prosić o dosłanie żadnych dodatkowych dokumentów dochodowych. Sprawdź naszą ofertę lub przejdź do wniosku standardowego.",
                "title": "Oferta specjalna"
              },
              "proposal_name": {
                "account_conversion_button_name": "Skonwertuj swoje konto i skorzystaj z usługi wielowalutowej."
              }
            }
        """.trimIndent()
    )

    class PreApprovedProposalTexts(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "pre_approved_proposal"

        fun checkOffer() = TranslationResolver.parseOrFallback(
            request = SimpleRequest(this, "check_offer"),
        )

        fun continueOffer() = TranslationResolver.parseOrFallback(
            request = SimpleRequest(this, "continue_offer"),
        )

        // The RichText amount fills the {{amount}} slot as given, without the createPlainText
        // wrapping used in the error maps, so the caller decides its formatting.
        fun text(
            amount: RichText,
        ) = TranslationResolver.parseOrFallback(
            request = SimpleRequest(this, "text", mapOf(
                "amount" to amount,
            )),
        )

        fun title() = TranslationResolver.parseOrFallback(
            request = SimpleRequest(this, "title"),
        )

        // The aliases lay out the dialog: primaryButton gives the check_offer text and
        // secondaryButton gives the continue_offer text, the choice that goes on with the standard
        // application. message(amount) just forwards to text.
        val title get() = title()
        fun message(amount: RichText) = text(amount)
        val primaryButton get() = checkOffer()
        val secondaryButton get() = continueOffer()
    }

    class ProposalNameTexts(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "proposal_name"
    }

    /**
     * Returns the same lazily created instance as preApprovedProposal rather than building a new
     * node.
     */
    val preApproved get() = preApprovedProposal
}
