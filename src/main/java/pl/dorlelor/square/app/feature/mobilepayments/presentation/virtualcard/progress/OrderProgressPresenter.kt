/*
 * Drives the screen shown after a virtual card order is confirmed: the header starts from the
 * order's default status, and getStrings polls the order until it leaves IN_PROCESSING. Once
 * polling ends, the card is loaded, an error header is shown, or the header switches to offline on
 * timeout. Header state holds ProcessResultModel values built by VirtualCardProgressMapper. Footer
 * state starts empty and is filled only in handleCard, after a card is loaded: an agreement on
 * Android, a close on iOS. createPresenter turns the entities that the mapper attaches to header
 * buttons into footer-style actions.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.progress

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.TimeoutCancellationException
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.pollUntil
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.MobilePaymentsPresentationFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardProcessingStatus
import pl.dorlelor.square.app.feature.card.repository.CardRepository
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.feature.mobilepayments.ConfirmMakeVirtualCardOrderResponse
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.order.VirtualCardOrderAction
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.order.VirtualCardOrderScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.card.domain.GetVirtualCardOrderStatus
import pl.dorlelor.square.lib.ValueSupplier

class OrderProgressPresenter(
    private val response: ConfirmMakeVirtualCardOrderResponse,
    private val operationType: FeatureAction.AddCardAction.MakeVirtualCardOrder,
    private val presentationFactory: AppPresentationFactory,
    private val cardsRepository: CardRepository,
    private val creditCardsRepository: CardApi,
    private val platform: ValueSupplier<Platform>,
    private val eventRepository: EventBus,
) : BasePresentation(),
    VirtualCardOrderScreen {

    /**
     * The header starts from the response's default status: ONLINE gives a processing model with
     * no buttons and OFFLINE one with a confirm button. It is later replaced only by the error
     * model or, on timeout, the offline model.
     */
    private val headerState = createReadOnlyValue(VirtualCardProgressMapper.mapStatus(response.defStatus))
    /**
     * Empty until handleCard runs, so error, unexpected-status and timeout paths leave it unset.
     */
    private val footerState = createEmptyHolder<VirtualCardOrderAction>()

    /**
     * The mapper puts Processing on confirm buttons and Failed on the error close button. So the
     * confirm button yields Confirm (via Loading) and the close button yields Closed; any other
     * entity gives Ignored.
     */
    override fun createPresenter(entity: Placeholder) = when (entity) {
        is VirtualCardProgress.Processing -> VirtualCardOrderAction.Loading
        is VirtualCardProgress.Failed -> VirtualCardOrderAction.Close
        else -> VirtualCardOrderAction.None
    }

    override fun getCardInfo(): StateHolder<ProcessResultModel> = headerState

    override fun getPrice() = footerState

    /**
     * The body leaves early through return@GuardedTask on ERROR and on unexpected statuses. Only a
     * timeout is caught, so a failed requireNotNull or a repository error propagates out of the
     * block.
     */
    override fun getStrings() = GuardedTask {
        try {
            // Repeats getCardImage for the proposal, with the 30 s and 5 s durations, until the
            // status is no longer IN_PROCESSING. If it never changes, the timeout is handled by
            // the catch below.
            val cardData = pollUntil(30.seconds, 5.seconds, { it.status != CardProcessingStatus.IN_PROCESSING }) {
                cardsRepository.getCardImage(response.idProposal)
            }

            // The card source depends on the type chosen in the order. Credit cards come from the
            // card API's limits; debit cards come from the first entry of the card details, which
            // is null when that list is empty.
            val card = when (cardData.status) {
                CardProcessingStatus.PROCESSED -> when (operationType.virtualCardPickerType) {
                    CardType.CREDIT_CARD -> creditCardsRepository.getCardLimits(cardData.cardId)
                    CardType.DEBIT_CARD -> cardsRepository.getCardDetails(cardData.cardId).cards.firstOrNull()
                }
                // Replaces the header with the per-type error model, whose Close and Confirm
                // buttons carry Failed and Processing.
                CardProcessingStatus.ERROR -> {
                    headerState.update(
                        VirtualCardProgressMapper.mapPickerType(
                            operationType.virtualCardPickerType
                        )
                    )
                    return@GuardedTask Unit
                }
                else -> {
                    // Any status other than PROCESSED or ERROR is only logged; header and footer
                    // keep their current values.
                    SquareLogger.debug("Not allowed status: ${cardData.status}")
                    return@GuardedTask Unit
                }
            }

            // A null card from either source throws IllegalArgumentException naming the card id,
            // so handleCard runs only with a real card.
            requireNotNull(card) {
                ("API internal error. cardId: ${cardData.cardId} isn't associated with credit contract \n" +
                    "                                |or card with ${cardData.cardId} do not exist in CORE").trimMargin()
            }.handleCard()
        } catch (e: TimeoutCancellationException) {
            // Only an ONLINE start switches to the OFFLINE header on timeout; an OFFLINE start
            // already shows that model.
            if (response.defStatus == ConfirmMakeVirtualCardOrderResponse.DefStatus.ONLINE) {
                headerState.update(VirtualCardProgressMapper.mapStatus(ConfirmMakeVirtualCardOrderResponse.DefStatus.OFFLINE))
            }
        }
    }

    /**
     * The footer action depends on the platform read at call time; platforms other than Android
     * and iOS leave the footer unset.
     */
    private fun Card.handleCard() {
        when (platform.get()) {
            Platform.ANDROID -> {
                // The agreement presentation is built for this loaded card and carried inside the
                // footer action.
                val agreementPresenter = presentationFactory.createAgreementPresenter(this)
                footerState.update(VirtualCardOrderAction.ShowAgreement(agreementPresenter))
            }
            Platform.IOS -> {
                // On iOS the profile-opened event is posted first, and then the footer asks the
                // screen to close.
                eventRepository.post(EventBusEvent.ProfileEvent.ProfileOpened)
                footerState.update(VirtualCardOrderAction.Close)
            }
            else -> {
                // do nothing.
            }
        }
    }
}

// The order status and the outcomes under the names this presenter reads them by.
private val GetVirtualCardOrderStatus.status: CardProcessingStatus get() = proposalStatuses

/** The ordered card's id; only a PROCESSED status carries one. */
private val GetVirtualCardOrderStatus.cardId: String get() = idCard

/**
 * Close and None are the names createPresenter and handleCard use; they resolve to Closed and
 * Ignored.
 */
private val VirtualCardOrderAction.Companion.Close: VirtualCardOrderAction get() = VirtualCardOrderAction.Closed

private val VirtualCardOrderAction.Companion.None: VirtualCardOrderAction get() = VirtualCardOrderAction.Ignored

/** The failure screen's confirm button (its Processing entity): the order's Confirm outcome. */
private val VirtualCardOrderAction.Companion.Loading: VirtualCardOrderAction get() = VirtualCardOrderAction.Confirm

/** The card's add-to-wallet agreements to show. */
private fun VirtualCardOrderAction.Companion.ShowAgreement(presentation: AgreementPresenter): VirtualCardOrderAction =
    VirtualCardOrderAction.OpenAddCardToWalletAgreements(presentation)

/** The card's agreement presentation, from the mobile payments factory the app's factory also is (as CardActionHandlerImpl reaches it). */
private fun AppPresentationFactory.createAgreementPresenter(card: Card): AgreementPresenter =
    (this as MobilePaymentsPresentationFactory).createCardAgreementPresentation(card)
