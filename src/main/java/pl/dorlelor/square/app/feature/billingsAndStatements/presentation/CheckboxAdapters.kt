package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

// The bridges and toggles under the argument names the delivery method and statement period presenters pass; each hands
// them on under the declaration's own names.

/**
 * An option's bridge over its typed toggle channel (the bridge only collects it: each emission is a toggle). With
 * emptyAllowed false a tap never unchecks the box - the bridge's not-enabled rule - so one option always stays chosen.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> CheckboxBridge(
    entity: T,
    valueFlow: MutableSharedFlow<T>,
    emptyAllowed: Boolean,
    modelFactory: (T) -> SelectionItem,
    scopeProvider: ChangeNotifier,
) = CheckboxBridge(entity, valueFlow as MutableSharedFlow<Placeholder>, emptyAllowed, { modelFactory(it as T) }, scopeProvider)

internal fun ToggleItem(checked: Boolean, onCheckedChange: () -> Unit, label: RichText) =
    ToggleItem(isChecked = checked, toggle = onCheckedChange, text = label)

/** The toggle the bridge built. */
internal val CheckboxBridge.delegate get() = model

internal fun CheckboxGroupBridge(items: List<CheckboxBridge>, parentScopeProvider: ChangeNotifier) =
    CheckboxGroupBridge(checkboxBridges = items, scopeProvider = parentScopeProvider)
