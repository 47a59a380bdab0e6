package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.RichText

/**
 * The checkbox group validation under the name the agreement and card forms give it.
 */
typealias FormFieldValidations = CheckboxesSelectedValidation

/**
 * CheckboxesSelectedValidation under the forms' argument names: the bridges as entries, fields or
 * activeFields (or ready validators as forms), the message as message, noBarError or collector,
 * the minimum as minSelected, the bridge whose change clears the errors as wrappedValidator or
 * affectsOthers, the scope provider as stateProvider, lifecycle, nestedOwner, invokeOnLifecycle or
 * stateHolder. Without a minimum every bridge must be checked.
 */
fun FormFieldValidations(
    bridges: List<CheckboxBridge>? = null,
    errorMessage: RichText? = null,
    entries: List<CheckboxBridge>? = null,
    fields: List<CheckboxBridge>? = null,
    activeFields: List<CheckboxBridge>? = null,
    forms: List<BridgeFormValidator>? = null,
    message: RichText? = null,
    noBarError: RichText? = null,
    collector: RichText? = null,
    minSelected: Int? = null,
    wrappedValidator: CheckboxBridge? = null,
    affectsOthers: CheckboxBridge? = null,
    stateProvider: ChangeNotifier? = null,
    lifecycle: ChangeNotifier? = null,
    nestedOwner: ChangeNotifier? = null,
    invokeOnLifecycle: ChangeNotifier? = null,
    stateHolder: ChangeNotifier? = null,
): CheckboxesSelectedValidation {
    val scope = requireNotNull(stateProvider ?: lifecycle ?: nestedOwner ?: invokeOnLifecycle ?: stateHolder)
    val bridge = wrappedValidator ?: affectsOthers
    if (forms != null) {
        return CheckboxesSelectedValidation(forms, minSelected ?: forms.size, bridge, scope)
    }
    val group = requireNotNull(bridges ?: entries ?: fields ?: activeFields)
    return CheckboxesSelectedValidation(
        group,
        requireNotNull(errorMessage ?: message ?: noBarError ?: collector),
        minSelected ?: group.size,
        bridge,
        scope,
    )
}
