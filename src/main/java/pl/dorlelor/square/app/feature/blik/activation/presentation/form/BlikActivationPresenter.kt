package pl.dorlelor.square.app.feature.blik.activation.presentation.form

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.AccountProduct
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validateForm
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationAction
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationFormPresenter
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationBinder
import pl.dorlelor.square.app.feature.blik.activation.presentation.mapper.BlikActivationStateMapper
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.feature.payments.transfers.offerTabFlow
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

/**
 * Creates the form state and binds the form widgets to each other.
 */
class BlikActivationPresenter(
    lifecycle: Lifecycle,
    inputData: BlikActivationEntryModel?,
    associatedPhoneNumber: PhoneNumber,
    products: List<AccountProduct>,
    activeShortcuts: List<Shortcut>,
    offerRepository: ProposalHubRepository
) {

    /**
     * Must be declared before state, because the mapper reads this bridge's models and properties
     * initialize in declaration order.
     */
    val formBridge: BlikActivationFormBridge = BlikActivationFormBridge(lifecycle = lifecycle)

    val state: BlikActivationFormPresenter =
        BlikActivationStateMapper(
            bridge = formBridge,
            activeShortcuts = activeShortcuts
        ).toState(associatedPhoneNumber)

    /**
     * Runs after both properties above exist. The binders are built only for their wiring on the
     * shared picker and models, and no reference to them is kept.
     */
    init {
        // With no input data, no account number is passed for pre-selection.
        ProductPickerBinder(
            preSelectableAccountNumber = inputData?.preSelectedSource,
            products = products,
            picker = formBridge.picker
        )

        BlikActivationBinder(
            userSelection = formBridge.picker,
            infotip = state.disclaimer.infotip,
            toggle = formBridge.primaryBridge.model,
            changeNotifier = lifecycle.onStack
        )

        // The lambda reads the picker each time it is called, so it reflects the current
        // selection.
        OfferFlowBinder(
            shortcutName = { formBridge.picker.selectedItem.firstOrNull() },
            errorState = formBridge.errorState,
            offerRepository = offerRepository,
            buildAction = { id -> BlikActivationAction.CreateAccount(id) },
            changeNotifier = lifecycle.onStack
        )
    }

    fun getIsPrimaryChecked(): Boolean = StateAccessors.currentValue(formBridge.secondaryBridge.model.isChecked())
    fun getIsSecondaryChecked(): Boolean = StateAccessors.currentValue(formBridge.primaryBridge.model.isChecked())

    /**
     * form.validate runs first so every field's error can be shown. throwIfInvalid then stops the
     * flow before result.data is returned for an invalid form.
     */
    suspend fun validate() = validateForm(state) { form ->
        val result = form.validate(formBridge.transferForm)
        form.throwIfInvalid()
        result.data
    }

}

/** The activation form under the name the activation screen's presenter gives it. */
typealias BlikActivationForm = BlikActivationPresenter

/** The two toggles as the activation screen's presenter reads them: the shortcut one, and the phone assignment one. */
val BlikActivationPresenter.isPrimaryChecked: Boolean get() = getIsPrimaryChecked()
val BlikActivationPresenter.isSecondaryChecked: Boolean get() = getIsSecondaryChecked()

// The presenter's calls in the form written above; each hands on to the declaration under its own names.

/** ProductPickerBinder under the names this presenter passes: the account to preselect, the products and the picker they fill. */
private fun ProductPickerBinder(preSelectableAccountNumber: AccountNumber?, products: List<AccountProduct>, picker: PickerFormBridge) =
    ProductPickerBinder(accountNumber = preSelectableAccountNumber, sourceProducts = products, dropDownPickerBridge = picker)

/** BlikActivationBinder under the names this presenter passes; the bridge builds its toggles as toggle items. */
private fun BlikActivationBinder(userSelection: PickerFormBridge, infotip: StateHolder<*>, toggle: SelectionItem, changeNotifier: ChangeNotifier) =
    BlikActivationBinder(dropDownPickerBridge = userSelection, infotipModel = infotip, checkbox = toggle as ToggleSwitchItem, stackScope = changeNotifier)

/**
 * The offer binder under the names this presenter passes: while the stack scope lives, the
 * payment-instrument offer, looked up when no source account is picked ([shortcutName] reads the
 * pick), is written into [errorState] as the create-account button whose click is [buildAction]'s
 * action; the source row shows it (ProductPickerRowModel.createProduct).
 */
@Suppress("UNCHECKED_CAST")
private fun OfferFlowBinder(
    shortcutName: suspend () -> Any?,
    errorState: StateHolder<*>,
    offerRepository: ProposalHubRepository,
    buildAction: (OfferProposal) -> Placeholder,
    changeNotifier: ChangeNotifier,
) = changeNotifier.addOnChangeListener { scope ->
    ValidationStateSource { flow { emit(shortcutName()) } }
        .offerTabFlow(
            offerRepository = offerRepository,
            offerType = OfferType.PAYMENTS_INSTRUMENTS,
            offerTabType = OfferTabType.PAYMENT_INSTRUMENTS_ROR_PLN,
            mapProposal = buildAction,
            onProposal = null,
        )
        .onEach { StateAccessors.writeCurrent(errorState as StateHolder<Any?>, it) }
        .launchIn(scope)
}

/** A toggle's checked state, read as the holder StateAccessors takes. */
private fun SelectionItem.isChecked() = isChecked
