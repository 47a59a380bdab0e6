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
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionListItem

/**
 * Parameter names do not match the base class: cardSection is passed as the base cards, and cards
 * is passed as the base cardsSection. Swapping them moves content between sections.
 */
class CreditCardScreenState(
    id: Placeholder = Placeholder.default(),
    mainSection: CardMainSection,
    sections: List<StateHolder<*>>?,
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
    infoPanel = null,
    blockedFunds = blockedFunds,
    panelActionItem = null,
    cards = cardSection,
    proposals = proposals,
    marketingBanner = marketingBanner,
    moreActionsModel = moreActionsModel,
    optionPanel = optionPanel,
    section = section,
    cardsSection = cards,
    detailsSection = detailsSection,
    details = details,
    action = action,
    platformPayments = platformPayments,
    imageMessage = imageMessage
)
