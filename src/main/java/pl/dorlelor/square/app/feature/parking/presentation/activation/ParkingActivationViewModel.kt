package pl.dorlelor.square.app.feature.parking.presentation.activation

import kotlinx.coroutines.flow.flowOf
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.readValue
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.tickets.presentation.activation.ActivationBinder
import pl.dorlelor.square.app.feature.parking.presentation.activation.mapper.ParkingActivationMapper
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.ToggleItem

class ParkingActivationViewModel(
    lifecycle: Lifecycle,
    pickAccountType: ParkingActivationPresenter.PickAccountType,
    products: List<BaseProduct>,
    userSegment: UserSegment,
    offerRepository: ProposalHubRepository,
    activeShortcuts: List<Shortcut>,
) {
    /**
     * Starts as null and is shared as the same instance with the mapper and with OfferFlowBinder
     * as paymentSelection.
     */
    private val checkedState = createReadOnlyValue<List<OfferPaymentId>?>(null)

    private val state = ParkingActivationState(
        products = products,
        pickAccountType = pickAccountType,
        lifecycle = lifecycle,
    )

    val form get() = state

    /**
     * Declared after state and checkedState because property initializers run top to bottom. Above
     * them, it would receive those properties before they are set.
     */
    private val mapper = ParkingActivationMapper(
        shortcutItems = activeShortcuts,
        state = state,
        checkedState = checkedState,
        pickAccountType = pickAccountType,
    )

    /**
     * Mapped once at construction, so a later change of userSegment is not reflected.
     */
    val agreementForm = mapper.map(userSegment)

    /**
     * Reads the bridge model on every access rather than caching the checked state.
     */
    val isAgreementChecked: Boolean get() = readValue((state.bridge.model as ToggleItem).isChecked)

    init {

        // The binding follows the visible lifecycle, while the offer flow below runs on onStack.
        lifecycle.onVisible.attach {
            ActivationBinder.bind(
                attach = this,
                productPicker = form.picker,
                confirmButton = agreementForm.confirmButton,
            )
        }

        // Each call of selectedOffer reads picker.selectedItem once. The flow it returns emits
        // that single value and does not follow later picks.
        OfferFlowBinder(
            selectedOffer = { flowOf(state.picker.selectedItem) },
            paymentSelection = checkedState,
            offerHubRepository = offerRepository,
            lifecycleOnStack = lifecycle.onStack,
            onCreateAccountAgreement = { id -> AgreementAction.CreateAccount(id) }
        )
    }
}
