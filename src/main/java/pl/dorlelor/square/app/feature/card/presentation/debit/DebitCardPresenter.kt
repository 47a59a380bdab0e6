/*
 * Holds the detail state of one debit card, mapped once at construction, and keeps its
 * default-product flag in step with product closures. When the presenter is put on the stack, it
 * subscribes in the given scope to the event stream. On each ProductClosed event it reads the
 * current default product and sets the flag to whether that product's code matches this card's
 * code. History, loyalty program, card actions and refresh behaviour come from the delegates
 * passed in.
 */
package pl.dorlelor.square.app.feature.card.presentation.debit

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
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.ViewModelRefresher
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.presentation.CardPresenterFactory
import pl.dorlelor.square.app.feature.card.presentation.loyaltyprogram.LoyaltyProgramView
import pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter

class DebitCardPresenter(
    private val detail: Card.DebitCard,
    private val eventBroadcast: SupplierUseCase<Flow<EventBusEvent>>,
    private val getDefaultProductUseCase: SupplierUseCase<StateFlow<CodedValue?>>,
    historyInteraction: HistoryPresenter,
    cardActionHandler: CardPresenterFactory,
    debitCardMapper: DebitCardMapper,
    cardDetailsLoyaltyProgramProvider: LoyaltyProgramView,
    presentationRefresher: ViewModelRefresher,
) : BasePresentation(),
    DebitCardView,
    ActionPresentation by presentationRefresher,
    HistoryPresenter by historyInteraction,
    LoyaltyProgramView by cardDetailsLoyaltyProgramProvider,
    CardPresenterFactory by cardActionHandler {

    /**
     * The mapping runs once, eagerly, so this state is never rebuilt from detail later. Only the
     * mutable parts inside it can change afterwards.
     */
    private val detailState: StateHolder<DebitCardDetailPresentation> = createReadOnlyValue(debitCardMapper.map(detail))

    /**
     * The subscription lives as long as the given scope. The Job from launchIn is not kept, so it
     * ends only when the scope is cancelled.
     */
    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)

        eventBroadcast.get()
            .filterIsInstance<EventBusEvent.ProductEvent.ProductClosed>()
            .onEach {
                // Recompute whether this card is still the default product
                val isDefaultProduct = getDomainState().value.mainSection.header.isDefaultProduct

                // When the header has no default-product flag, closure events are ignored for this
                // card.
                if (isDefaultProduct != null) {
                    // This reads the StateFlow's current value at the moment of the event and does
                    // not wait for a later update. A null default product makes the flag false.
                    val defaultProduct = getDefaultProductUseCase.get().value
                    isDefaultProduct.value = defaultProduct?.code == detail.code
                }
            }
            .launchIn(scope)
    }

    override fun getDomainState(): StateHolder<DebitCardDetailPresentation> {
        return detailState
    }

}
