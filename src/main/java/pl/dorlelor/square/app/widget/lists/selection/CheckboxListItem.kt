/*
 * Describes a checkbox row in a selection list: its label, optional icon, subtitle, nested child
 * items and an optional trailing selection control. It also holds the checked, enabled, error and
 * accessibility state that it exposes through StateProvider and SelectionItem. Callers can pass
 * their own holders and click handler, or rely on the defaults.
 */
package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * Accessibility descriptors default to keys built from text.label plus a suffix, so the label
 * "terms" yields "terms.toggle", "terms.toggle_checked" and "terms.toggle_not_checked". The
 * default toggle reads isChecked only when it runs and writes back the inverse, so true becomes
 * false.
 */
class CheckboxListItem(
    val text: RichText,
    val media: ImageSource.IconImage?,
    val subtitle: RichText? = null,
    val children: List<StateProvider> = emptyList(),
    val clickId: Placeholder? = null,
    val extra: SegmentMode? = null,
    val borderBehaviour: SelectionControl? = null,
    override val spacing: ListItemSpacing = ListItemSpacing.presetTopDivided(),
    override val isChecked: StateHolder<Boolean> = createReadOnlyValue(false),
    override val isEnabled: StateHolder<Boolean> = createReadOnlyValue(true),
    private val toggle: () -> Unit = { isChecked.writeCurrent(!isChecked.readCurrent()) },
    override val apiFieldName: String = "",
    override val identifier: String = "",
    override val errorMessage: StateHolder<Any?> = createReadOnlyValue(null),
    override val focusOnError: ReadOnlyStateHolder<Any?> = createEmptyHolder(),
    override val descriptor: AccessibilityProvider = AccessibilityProvider.of("${text.label}.toggle"),
    private val checkedDescriptor: AccessibilityProvider = AccessibilityProvider.of("${text.label}.toggle_checked"),
    private val uncheckedDescriptor: AccessibilityProvider = AccessibilityProvider.of("${text.label}.toggle_not_checked")
) : StateProvider, SelectionItem {


    // The checked and unchecked descriptors are private constructor values, exposed unchanged only
    // through these SelectionItem getters.
    override val uncheckedToggleDescriptor: AccessibilityProvider get() = uncheckedDescriptor
    override val checkedToggleDescriptor: AccessibilityProvider get() = checkedDescriptor

    // Returns the toggle lambda without invoking it, so whoever handles the click must call the
    // returned function.
    override val onClick: () -> Unit get() = toggle
}
