/*
 * Fixes the debit card variant of the card screen state by passing its own twelve values to
 * CardScreenState and filling every remaining slot with null.
 */
package pl.dorlelor.square.app.feature.card.presentation.debit

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.card.presentation.CardMainSection
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState
import pl.dorlelor.square.app.feature.card.presentation.PlatformPaymentsState
import pl.dorlelor.square.app.feature.card.presentation.ProposalsSection
import pl.dorlelor.square.app.widget.ExpandableSectionItem
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.StatusCard

/**
 * The super call is positional, so its arguments must follow CardScreenState's parameter order.
 * Six nulls sit between moreActionsModel and platformPayments, and one comes last. Shifting a
 * value by one slot would either fail to compile or quietly land in a neighbouring field.
 */
class DebitCardDetailPresentation(
    id: Placeholder,
    mainSection: CardMainSection,
    cardDetailList: List<*>,
    limitsSection: ExpandableSectionItem?,
    statusCard: StatusCard?,
    blockedFundsInfo: CardScreenState.BlockedFundsInfo?,
    insuranceSection: CardScreenState.InsuranceSection?,
    multiCurrencySection: CardScreenState.SectionWithOptions?,
    proposalsSection: ProposalsSection?,
    marketingBanner: StateHolder<BannerPresenter?>,
    moreActionsModel: ExpandableTitle,
    platformPayments: PlatformPaymentsState?,
) : CardScreenState(
    id,
    mainSection,
    cardDetailList,
    limitsSection,
    statusCard,
    blockedFundsInfo,
    insuranceSection,
    multiCurrencySection,
    proposalsSection,
    marketingBanner,
    moreActionsModel,
    null,
    null,
    null,
    null,
    null,
    null,
    platformPayments,
    null,
)
