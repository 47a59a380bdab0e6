package pl.dorlelor.square.app.feature.blik.settings.edit.common.bridge

import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

// The group, bridges and toggles under the argument names these bridges pass; each hands them on under the declaration's own names.

internal fun CheckboxGroupBridge(items: List<CheckboxBridge>, observable: ChangeNotifier) =
    CheckboxGroupBridge(checkboxBridges = items, scopeProvider = observable)

/** An option's bridge over its typed toggle channel (the bridge only collects it: each emission is a toggle). */
@Suppress("UNCHECKED_CAST")
internal fun <T> CheckboxBridge(
    value: T,
    sharedFlow: MutableSharedFlow<T>,
    enabled: Boolean,
    observable: ChangeNotifier,
    toggleItemProperty: (T) -> SelectionItem,
) = CheckboxBridge(value, sharedFlow as MutableSharedFlow<Placeholder>, enabled, { toggleItemProperty(it as T) }, observable)

internal fun ToggleItem(selected: Boolean, action: () -> Unit, label: RichText) =
    ToggleItem(isChecked = selected, toggle = action, text = label)
