package pl.dorlelor.square.app.feature.card.presentation.credit

import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.feature.card.presentation.CardMainSection
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState.BlockedFundsInfo
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState.CardsSection
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState.DetailsSection
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState.SectionWithOptions
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState.TitledDetails
import pl.dorlelor.square.app.feature.card.presentation.PlatformPaymentsState
import pl.dorlelor.square.app.feature.card.presentation.ProposalsSection
import pl.dorlelor.square.app.widget.ExpandableSectionItem
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionListItem

/**
 * Parameter names do not match the base class: each slot is passed to the base slot of its type
 * (cardSection as the base section, proposals as the base cardSection, section as secondaryAction).
 */
class CreditCardScreenState(
    id: Placeholder = Placeholder.default(),
    mainSection: CardMainSection,
    sections: List<*>?,
    optionPanel: ButtonDescriptionListItem?,
    section: ExpandableSectionItem?,
    primaryAction: ExpandableSectionItem?,
    cardSection: SectionWithOptions? = null,
    blockedFunds: BlockedFundsInfo?,
    proposals: ProposalsSection?,
    cards: CardsSection?,
    detailsSection: DetailsSection?,
    details: TitledDetails?,
    marketingBanner: StateHolder<BannerPresenter?>,
    moreActionsModel: ExpandableTitle,
    action: TextAction?,
    platformPayments: PlatformPaymentsState?,
    imageMessage: ImageMessagePresentation? = null,
) : CardScreenState(
    id = id,
    mainSection = mainSection,
    sections = sections,
    primaryAction = primaryAction,
    summary = null,
    blockedFunds = blockedFunds,
    buttonSection = null,
    section = cardSection,
    cardSection = proposals,
    marketingBanner = marketingBanner,
    moreActionsModel = moreActionsModel,
    optionPanel = optionPanel,
    secondaryAction = section,
    cards = cards,
    details = detailsSection,
    detailsSection = details,
    button = action,
    contacts = platformPayments,
    footer = imageMessage
)

/** The screen state under the names CreditCardScreenMapper gives the sections. */
fun CreditScreenState(
    card: IdentifiablePlaceholder,
    cardSection: CardMainSection,
    transactionAmountsSection: List<*>?,
    automaticRepaymentSection: ButtonDescriptionListItem?,
    creditLimitSection: ExpandableSectionItem?,
    limitsSection: ExpandableSectionItem?,
    balanceSection: BlockedFundsInfo?,
    proposalsSection: ProposalsSection?,
    otherCardsSection: CardsSection?,
    repaymentSection: DetailsSection?,
    marketingBanners: StateHolder<BannerPresenter?>,
    additionalData: ExpandableTitle,
    details: TitledDetails?,
    agreementStatement: TextAction?,
    platformPayments: PlatformPaymentsState?,
    cardPlaceholder: ImageMessagePresentation?,
) = CreditCardScreenState(
    card, cardSection, transactionAmountsSection, automaticRepaymentSection, creditLimitSection, limitsSection, null,
    balanceSection, proposalsSection, otherCardsSection, repaymentSection, details, marketingBanners, additionalData,
    agreementStatement, platformPayments, cardPlaceholder,
)

/** The credit card screen state under the name its mapper builds it by. */
typealias CreditScreenState = CreditCardScreenState
