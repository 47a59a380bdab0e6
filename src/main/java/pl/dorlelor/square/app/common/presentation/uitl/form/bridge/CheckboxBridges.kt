package pl.dorlelor.square.app.common.presentation.uitl.form.bridge

import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

/**
 * A [CheckboxBridge] of [value] whose toggle flow carries the value's own type, as the feature
 * forms build it, under the argument names they pass (the item builder as modelFactory, mapper and
 * the others; the scope provider as lifecycle, scope or stack; the selection pickers' initialItem,
 * selectionFlow, isEnabled, convertToItem, languageCode; the balance form's data, trigger, create). The bridge only counts
 * the toggles.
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
): CheckboxBridge {
    val toItem = requireNotNull(
        convert ?: checkboxModel ?: modelFactory ?: factory ?: item ?: content ?: itemFactory ?: modelMapper
            ?: valueWidgetMapper ?: mapper ?: clickButtonMapper ?: createModel ?: checkboxFactory ?: uiMapper ?: convertToItem ?: create
    )
    return CheckboxBridge(
        value = value ?: initialItem ?: data,
        userToggle = requireNotNull(userToggle ?: selectionFlow ?: trigger) as MutableSharedFlow<Placeholder>,
        enabled = isEnabled ?: enabled,
        convert = { toItem(it as T) },
        scopeProvider = requireNotNull(scopeProvider ?: lifecycle ?: scope ?: stack ?: languageCode),
    )
}
