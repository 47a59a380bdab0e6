package pl.dorlelor.square.app.feature.benefitsProgram.register.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.OneOfCheckboxesSelectedValidation
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations

internal class RegisterForm(lifecycle: Lifecycle) {

    /**
     * Holds null until another value is set.
     */
    val stateFlow = FlowFactory.createReadOnlyValue<Any?>(null)

    val pickerState = PickerFactory.createPicker(
        supplier = lifecycle.onStack,
        label = Translations.Transfers.form().productPicker().label(),
        notFoundText = Translations.Transfers.form().productPicker().notFound(),
        initialPlaceholder = Translations.Transfers.form().productPicker().placeholder()
    )

    val transferForm = ProductPickerPresenter(
        pickerBridge = pickerState,
        submitter = lifecycle.onVisible
    )

    /**
     * With no replay and one drop-oldest slot, tryEmit never suspends or fails. A burst of clicks
     * keeps only the newest unconsumed one, and clicks made with no subscriber are lost.
     */
    private val clicks = MutableSharedFlow<Placeholder>(
        replay = 0,
        extraBufferCapacity = 1,
        BufferOverflow.DROP_OLDEST
    )

    val bridge = CheckboxBridge(
        flow = Placeholder.empty(),
        actionFlow = clicks,
        stateMapper = { ToggleSwitchItem(onClick = { clicks.tryEmit(Placeholder.empty()) }) },
        supplier = lifecycle.onStack
    )

    /**
     * Only one checkbox is listed, so this fails until the consent toggle is selected.
     */
    val validation = OneOfCheckboxesSelectedValidation(
        listOf(bridge),
        errorMessage = Translations.BenefitsProgram.register().consentError(),
        supplier = lifecycle.onStack
    )
}

/**
 * The product picker under this form's names: the notifier, the label (also the test tag), the text
 * shown while no product is found and the prompt before a pick - createProductPicker's (remote,
 * label, placeholder, choose), as the billings presenters build the same picker.
 */
private fun PickerFactory.createPicker(supplier: ChangeNotifier, label: RichText, notFoundText: RichText, initialPlaceholder: RichText) =
    createProductPicker(remote = supplier, label = label, placeholder = notFoundText, choose = initialPlaceholder)

/** The picker's validation under this form's names: the picker it checks and the scope it attaches in. */
private fun ProductPickerPresenter(pickerBridge: PickerFormBridge, submitter: ChangeNotifier) =
    ProductPickerPresenter<BaseProduct>(picker = pickerBridge, scopeProvider = submitter)

/**
 * The consent bridge under this form's names: the item's placeholder as its value, the click flow
 * that refreshes it, the checkbox it builds and the scope it attaches in.
 */
private fun CheckboxBridge(
    flow: Any?,
    actionFlow: MutableSharedFlow<Placeholder>,
    stateMapper: (Any?) -> SelectionItem,
    supplier: ChangeNotifier,
) = CheckboxBridge(value = flow, userToggle = actionFlow, convert = stateMapper, scopeProvider = supplier)

/** A switch whose click runs [onClick]. */
private fun ToggleSwitchItem(onClick: () -> Unit) = ToggleSwitchItem(toggle = onClick)

/** The rule under this form's names (supplier: the scope it attaches in). */
private fun OneOfCheckboxesSelectedValidation(bridges: List<CheckboxBridge>, errorMessage: RichText, supplier: ChangeNotifier) =
    OneOfCheckboxesSelectedValidation(bridges = bridges, errorMessage = errorMessage, scopeProvider = supplier)
