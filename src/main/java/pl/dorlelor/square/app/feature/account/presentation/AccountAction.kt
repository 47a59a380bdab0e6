/*
 * Defines the actions the account screen passes on as ActionItem values. Actions without
 * parameters are singleton objects. The rest carry the value their handler needs, such as a
 * document path, an account number, an offer section or offer type, an insurance id or a proposal.
 */
package pl.dorlelor.square.app.feature.account.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType

sealed class AccountAction : ActionItem {

    /**
     * Each object has a single instance, so a handler can match it by identity or with a type
     * branch in a when expression.
     */
    object OpenSettings : AccountAction()
    object OpenHistory : AccountAction()
    object OpenTransfer : AccountAction()
    object OpenCards : AccountAction()
    object OpenStatements : AccountAction()
    object OpenLimits : AccountAction()
    object OpenBlockades : AccountAction()
    object OpenSavings : AccountAction()
    object OpenMoneyBox : AccountAction()
    object OpenStandingOrders : AccountAction()
    object OpenNewAccount : AccountAction()
    object OpenRename : AccountAction()
    object OpenShare : AccountAction()
    /**
     * As a data class, two ShowDocument actions with the same path are equal and have the same
     * hash code.
     */
    data class ShowDocument(val path: StaticDocumentPath) : AccountAction()
    object OpenHelp : AccountAction()
    object OpenOffers : AccountAction()
    data class ShowAccountDetail(val accountNumber: AccountNumber) : AccountAction()
    object OpenProposals : AccountAction()
    /**
     * Plain classes such as this one, ShowOffer, ShowInsurance and ShowProposal compare by
     * identity, so two instances holding the same value are not equal.
     */
    class ShowOfferSection(val sectionType: OfferSection.Type) : AccountAction()
    class ShowOffer(val offerType: OfferType) : AccountAction()
    object OpenInsurances : AccountAction()
    object Refresh : AccountAction()
    /**
     * The insurance id is held as a raw string, and this class does not check it.
     */
    class ShowInsurance(val insuranceId: String) : AccountAction()
    class ShowProposal(val proposal: ProposalHubItem) : AccountAction()
    /** The promotion's join button (PromotionMapper). */
    object PromotionDetailsClicked : AccountAction()

    /** The account's operation buttons (AccountDetailsSectionMapper), one per permitted operation. */
    object Transfer : AccountAction()
    object OwnTransfer : AccountAction()
    object CashDeposit : AccountAction()
    object Payout : AccountAction()
    object ForeignTransfer : AccountAction()
    object TaxTransfer : AccountAction()
    object VatTransfer : AccountAction()
    object VatOwnTransfer : AccountAction()
    object PrepaidTransfer : AccountAction()
    object FutureTransfer : AccountAction()
    object BlikP2pr : AccountAction()
    object PhotoTransfer : AccountAction()
    object StandingOrder : AccountAction()
    object StandingOrderIntoSavings : AccountAction()
    object ViewHistory : AccountAction()
    object BlikP2p : AccountAction()

    /** The associated cards' multi-currency order button (AccountScreenMapper). */
    object SetMultiCurrency : AccountAction()
}
