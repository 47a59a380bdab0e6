/*
 * Builds a credit card detail screen state once from the contract and the agreement's other cards,
 * and keeps the header's default-product flag in step with product-closed events. Refresh,
 * history, card-action and loyalty behaviour come from the objects passed to the constructor, to
 * which the matching interfaces are delegated. Event handling starts only when onStack is called,
 * and it lasts as long as the scope given there.
 */
package pl.dorlelor.square.app.feature.card.presentation.credit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.refresher.ViewModelRefresher
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.presentation.CardPresenterFactory
import pl.dorlelor.square.app.feature.card.presentation.loyaltyprogram.LoyaltyProgramView
import pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter

class CreditCardDetailPresentation(
    private val detail: CreditCardContract,
    private val eventBroadcast: SupplierUseCase<Flow<*>>,
    private val getDefaultProductUseCase: SupplierUseCase<StateFlow<CodedValue?>>,
    otherCardsForAgreement: List<Card.CreditCard>,
    historyInteraction: HistoryPresenter,
    cardActionHandler: CardPresenterFactory,
    creditCardMapper: CreditCardScreenMapper,
    cardDetailsLoyaltyProgramProvider: LoyaltyProgramView,
    presentationRefresher: ViewModelRefresher,
) : BasePresentation(),
    CreditCardView,
    ActionPresentation by presentationRefresher,
    HistoryPresenter by historyInteraction,
    CardPresenterFactory by cardActionHandler,
    LoyaltyProgramView by cardDetailsLoyaltyProgramProvider {

    /**
     * Mapped a single time, at construction, so later changes to the contract or card list do not
     * rebuild the screen; only the default flag below is changed afterwards.
     */
    private val creditCardState = createReadOnlyValue(
        creditCardMapper.createCreditScreen(detail, otherCardsForAgreement)
    )

    override fun getDomainState(): StateHolder<CreditCardScreenState> =
        creditCardState

    override fun onStack(scope: CoroutineScope) {
        // The base setup runs before the event subscription is attached to the same scope.
        super.onStack(scope)
        // Only ProductClosed events trigger a re-check. Each one compares the current default
        // product's code with this contract's code, for example default "A" and contract "A" gives
        // true. With no default product the left side is null. If the header has no default flag,
        // the safe call skips the assignment.
        eventBroadcast.get()
            .filterIsInstance<EventBusEvent.ProductEvent.ProductClosed>()
            .onEach {
                // Re-check whether this contract is still the default product
                getDomainState().value.mainSection.header.isDefaultProduct?.value =
                    getDefaultProductUseCase.get().value?.code == detail.code
            }.launchIn(scope)
    }
}
