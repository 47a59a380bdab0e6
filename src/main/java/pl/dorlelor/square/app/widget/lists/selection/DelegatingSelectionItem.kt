/*
 * Forwards every selection and state property to the wrapped ToggleSwitchItem, adding only a
 * description holder and a spacing of its own. A subclass therefore only chooses which toggle,
 * description and spacing to pass in.
 */
package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

abstract class DelegatingSelectionItem(
    val checkbox: ToggleSwitchItem,
    val description: StateHolder<*>,
    override val spacing: ListItemSpacing,
) : StateProvider, SelectionItem {


    /**
     * Each getter reads from checkbox on every access instead of copying at construction. This
     * item and the toggle therefore report the same identifier, state holders, descriptors and
     * click handler.
     */
    override val identifier: String get() = checkbox.identifier
    override val errorMessage: StateHolder<Any?> get() = checkbox.errorMessage
    override val focusOnError: ReadOnlyStateHolder<*> get() = checkbox.focusOnError
    override val uncheckedToggleDescriptor: AccessibilityProvider get() = checkbox.uncheckedToggleDescriptor
    override val checkedToggleDescriptor: AccessibilityProvider get() = checkbox.checkedToggleDescriptor
    override val apiFieldName: String get() = checkbox.apiFieldName
    override val onClick: () -> Unit get() = checkbox.onClick
    override val descriptor: AccessibilityProvider get() = checkbox.descriptor
    override val isChecked: StateHolder<Boolean> get() = checkbox.isChecked
    override val isEnabled: StateHolder<Boolean> get() = checkbox.isEnabled
}
