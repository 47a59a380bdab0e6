/*
 * Builds the parking activation form state, maps it into the agreement form through
 * ParkingActivationMapper, and wires two bindings onto the screen lifecycle. Each time the screen
 * becomes visible, ActivationBinder links the account picker to the agreement form's confirm
 * button. While the stack scope lives, a payment-instrument offer lookup writes a create-account
 * button into checkedState. The mapper reads that button from checkedState, so the same holder
 * links the offer lookup to the rendered form. The state object is shared by the form getter, the
 * mapper and both bindings.
 */
package pl.dorlelor.square.app.feature.parking.presentation.activation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.payments.transfers.offerTabFlow
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.tickets.presentation.activation.ActivationBinder
import pl.dorlelor.square.app.feature.parking.presentation.activation.mapper.ParkingActivationMapper
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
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
     * Starts as null, meaning there is no create-account button yet; the offer binding in init
     * fills it and the mapper reads it as createAccountButton.
     */
    private val checkedState = createReadOnlyValue<TextAction?>(null)

    private val state = ParkingActivationState(
        products = products,
        pickAccountType = pickAccountType,
        lifecycle = lifecycle,
    )

    /**
     * A getter over the single state instance, so callers see the same picker and bridge that the
     * mapper and binders use.
     */
    val form get() = state

    private val mapper = ParkingActivationMapper(
        activeShortcuts = activeShortcuts,
        parkingActivationBridge = state,
        createAccountButton = checkedState,
        pickAccountType = pickAccountType,
    )

    /**
     * Mapped once at construction for the given user segment; its confirmButton is what the
     * visible-time binding ties to the picker.
     */
    val agreementForm = mapper.map(userSegment)

    /**
     * Read on every access rather than cached, so it reports the toggle's current checked value.
     */
    val isAgreementChecked: Boolean get() = (state.bridge.model as ToggleItem).isChecked.getCurrent()

    init {

        // Runs again on each visible event with that event's scope as this, so the picker–button
        // binding lasts only while the screen is visible.
        lifecycle.onVisible.attach {
            ActivationBinder.bind(
                scope = this,
                ticketsPickAccountBridge = form.picker,
                confirmButton = agreementForm.confirmButton,
            )
        }

        // selectedOffer wraps the picker's selected value at the moment the flow is collected in a
        // one-value flow, and each offer found is turned into AgreementAction.CreateAccount for
        // that proposal.
        OfferFlowBinder(
            selectedOffer = { flowOf(state.picker.selectedItem.value) },
            paymentSelection = checkedState,
            offerHubRepository = offerRepository,
            lifecycleOnStack = lifecycle.onStack,
            onCreateAccountAgreement = { id -> AgreementAction.CreateAccount(id) }
        )
    }
}

/**
 * OfferFlowBinder under the names this view model passes, with the offer -> action mapper the
 * payments binder has no slot for: while the stack scope lives, the first payment-instrument offer,
 * looked up while no account is picked, is written into [paymentSelection] as a button whose click
 * is [onCreateAccountAgreement]'s action.
 */
private fun OfferFlowBinder(
    selectedOffer: () -> Flow<*>,
    paymentSelection: StateHolder<TextAction?>,
    offerHubRepository: ProposalHubRepository,
    lifecycleOnStack: ChangeNotifier,
    onCreateAccountAgreement: (OfferProposal) -> Placeholder,
) = lifecycleOnStack.addOnChangeListener { scope ->
    ValidationStateSource { selectedOffer() }
        .offerTabFlow(
            offerRepository = offerHubRepository,
            offerType = OfferType.PAYMENTS_INSTRUMENTS,
            offerTabType = OfferTabType.PAYMENT_INSTRUMENTS_ROR_PLN,
            mapProposal = onCreateAccountAgreement,
            onProposal = null,
        )
        .onEach { paymentSelection.writeCurrent(it) }
        .launchIn(scope)
}
