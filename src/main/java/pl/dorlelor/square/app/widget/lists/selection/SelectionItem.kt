package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder

/**
 * A checkable list row that also takes part in form validation.
 */
interface SelectionItem {
    /**
     * The checked and enabled flags come as `StateHolder` objects, not booleans. Callers read them
     * through that type and write them through writeCurrent.
     */
    val isChecked: StateHolder<Boolean>
    val isEnabled: StateHolder<Boolean>

    val apiFieldName: String
    val identifier: String
    val errorMessage: StateHolder<Any?>
    val focusOnError: ReadOnlyStateHolder<*>

    val descriptor: AccessibilityProvider
    val checkedToggleDescriptor: AccessibilityProvider
    val uncheckedToggleDescriptor: AccessibilityProvider

    val onClick: () -> Unit
}
