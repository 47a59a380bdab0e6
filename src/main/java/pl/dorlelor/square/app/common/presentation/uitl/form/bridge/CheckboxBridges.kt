/*
 * Builds a CheckboxBridge from many optional alias parameters per role, folding each group with an
 * elvis chain in which the first non-null argument wins. The chains yield the item converter, the
 * starting value, the toggle flow, the enabled flag and the scope provider. The converter, flow
 * and scope provider are required, while the value may end up null. The initial check state is
 * applied to the built bridge after construction, and only when one of its aliases is given.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge

import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

/**
 * A [CheckboxBridge] of [value] whose toggle flow carries the value's own type, as the feature
 * forms build it, under the argument names they pass (the item builder as modelFactory, mapper and
 * the others; the scope provider as lifecycle, scope or stack; the selection pickers' initialItem,
 * selectionFlow, isEnabled, convertToItem, languageCode; the balance form's data, trigger, create; and the transfer, settings and
 * parking forms' names below, where initiallyChecked and its kin give the initial check state and
 * isReadOny the opposite of enabled). The bridge only counts the toggles.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
@JvmName("checkboxBridgeOf")
fun <T> CheckboxBridge(
    value: T? = null,
    userToggle: MutableSharedFlow<T>? = null,
    enabled: Boolean = true,
    convert: ((T) -> SelectionItem)? = null,
    scopeProvider: ChangeNotifier? = null,
    checkboxModel: ((T) -> SelectionItem)? = null,
    modelFactory: ((T) -> SelectionItem)? = null,
    factory: ((T) -> SelectionItem)? = null,
    item: ((T) -> SelectionItem)? = null,
    content: ((T) -> SelectionItem)? = null,
    itemFactory: ((T) -> SelectionItem)? = null,
    modelMapper: ((T) -> SelectionItem)? = null,
    valueWidgetMapper: ((T) -> SelectionItem)? = null,
    mapper: ((T) -> SelectionItem)? = null,
    clickButtonMapper: ((T) -> SelectionItem)? = null,
    createModel: ((T) -> SelectionItem)? = null,
    checkboxFactory: ((T) -> SelectionItem)? = null,
    uiMapper: ((T) -> SelectionItem)? = null,
    lifecycle: ChangeNotifier? = null,
    scope: ChangeNotifier? = null,
    stack: ChangeNotifier? = null,
    initialItem: T? = null,
    selectionFlow: MutableSharedFlow<T>? = null,
    isEnabled: Boolean? = null,
    convertToItem: ((T) -> SelectionItem)? = null,
    languageCode: ChangeNotifier? = null,
    data: T? = null,
    trigger: MutableSharedFlow<T>? = null,
    create: ((T) -> SelectionItem)? = null,
    option: T? = null,
    product: T? = null,
    initialModel: T? = null,
    reference: T? = null,
    emissionFlow: T? = null,
    placeholder: T? = null,
    items: T? = null,
    label: T? = null,
    entity: T? = null,
    identifier: T? = null,
    domain: T? = null,
    initialState: T? = null,
    changes: MutableSharedFlow<T>? = null,
    checkedSource: MutableSharedFlow<T>? = null,
    modelFlow: MutableSharedFlow<T>? = null,
    choices: MutableSharedFlow<T>? = null,
    consumerFlow: MutableSharedFlow<T>? = null,
    clicks: MutableSharedFlow<T>? = null,
    emitControl: MutableSharedFlow<T>? = null,
    bridgeChanges: MutableSharedFlow<T>? = null,
    resetFlow: MutableSharedFlow<T>? = null,
    clicker: MutableSharedFlow<T>? = null,
    valueFlow: MutableSharedFlow<T>? = null,
    event: MutableSharedFlow<T>? = null,
    pickerModels: MutableSharedFlow<T>? = null,
    stateUpdates: MutableSharedFlow<T>? = null,
    changesSource: MutableSharedFlow<T>? = null,
    isReadOny: Boolean? = null,
    initiallyChecked: Boolean? = null,
    initialBooleanValue: Boolean? = null,
    initialValue: Boolean? = null,
    selected: Boolean? = null,
    modelSupplier: ((T) -> SelectionItem)? = null,
    dataToModelUpdater: ((T) -> SelectionItem)? = null,
    toggle: ((T) -> SelectionItem)? = null,
    viewFactory: ((T) -> SelectionItem)? = null,
    checkboxModelProvider: ((T) -> SelectionItem)? = null,
    views: ((T) -> SelectionItem)? = null,
    converter: ((T) -> SelectionItem)? = null,
    state: ((T) -> SelectionItem)? = null,
    onLongClick: ((T) -> SelectionItem)? = null,
    onClick: ((T) -> SelectionItem)? = null,
    nonEmptyState: ((T) -> SelectionItem)? = null,
    itemMapper: ((T) -> SelectionItem)? = null,
    buildModel: ((T) -> SelectionItem)? = null,
    provider: ChangeNotifier? = null,
    nestedOwner: ChangeNotifier? = null,
    parentLifecycle: ChangeNotifier? = null,
    owner: ChangeNotifier? = null,
    lifecycleScope: ChangeNotifier? = null,
    messenger: ChangeNotifier? = null,
    coroutineScope: ChangeNotifier? = null,
    notifier: ChangeNotifier? = null,
    onStack: ChangeNotifier? = null,
): CheckboxBridge {
    // Picks the item converter: convert first, then the aliases in written order, so a caller
    // passing both convert and mapper gets convert. When every alias is null, requireNotNull
    // throws IllegalArgumentException before the bridge is built, and this check runs ahead of the
    // flow and scope provider checks below.
    val toItem = requireNotNull(
        convert ?: checkboxModel ?: modelFactory ?: factory ?: item ?: content ?: itemFactory ?: modelMapper
            ?: valueWidgetMapper ?: mapper ?: clickButtonMapper ?: createModel ?: checkboxFactory ?: uiMapper ?: convertToItem ?: create
            ?: modelSupplier ?: dataToModelUpdater ?: toggle ?: viewFactory ?: checkboxModelProvider ?: views ?: converter
            ?: state ?: onLongClick ?: onClick ?: nonEmptyState ?: itemMapper ?: buildModel
    )
    // value falls back through initialItem, data and the other T aliases and may stay null. The
    // toggle flow and scope provider must be non-null, else IllegalArgumentException. enabled
    // takes isEnabled first, then the inverse of isReadOny, then enabled. For example, isEnabled =
    // null with isReadOny = true gives false, while isEnabled = true wins even over isReadOny =
    // true. The flow is cast to MutableSharedFlow<Placeholder> and the converter is wrapped with a
    // cast back to T. Both casts are unchecked, so argument types are not verified here.
    return CheckboxBridge(
        value = value ?: initialItem ?: data ?: option ?: product ?: initialModel ?: reference ?: emissionFlow ?: placeholder
            ?: items ?: label ?: entity ?: identifier ?: domain ?: initialState,
        userToggle = requireNotNull(
            userToggle ?: selectionFlow ?: trigger ?: changes ?: checkedSource ?: modelFlow ?: choices ?: consumerFlow
                ?: clicks ?: emitControl ?: bridgeChanges ?: resetFlow ?: clicker ?: valueFlow ?: event ?: pickerModels
                ?: stateUpdates ?: changesSource
        ) as MutableSharedFlow<Placeholder>,
        enabled = isEnabled ?: isReadOny?.not() ?: enabled,
        convert = { toItem(it as T) },
        scopeProvider = requireNotNull(
            scopeProvider ?: lifecycle ?: scope ?: stack ?: languageCode ?: provider ?: nestedOwner ?: parentLifecycle
                ?: owner ?: lifecycleScope ?: messenger ?: coroutineScope ?: notifier ?: onStack
        ),
    ).apply {
        // The initial check state, where the form gives one.
        (initiallyChecked ?: initialBooleanValue ?: initialValue ?: selected)?.let { setChecked(it) }
    }
}
