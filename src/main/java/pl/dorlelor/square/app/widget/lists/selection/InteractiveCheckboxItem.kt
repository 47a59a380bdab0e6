/*
 * Models a checkbox row with optional media, a border width mode and an interaction state. It
 * exposes its checked and enabled holders, error state and accessibility descriptors as a
 * SelectionItem.
 */
package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * Descriptor defaults derive from text.label, so the label "news" gives "news.toggle",
 * "news.toggle_checked" and "news.toggle_not_checked". The default toggle inverts the current
 * isChecked value each time it runs.
 */
class InteractiveCheckboxItem(
    val text: RichText,
    val media: ImageSource? = null,
    val borderBehaviour: BorderBehaviour = BorderBehaviour.MATCH_PARENT,
    private val state: InteractionState = InteractionState.INTERACTIVE,
    override val isChecked: StateHolder<Boolean> = createReadOnlyValue(false),
    override val isEnabled: StateHolder<Boolean> = createReadOnlyValue(true),
    private val toggle: () -> Unit = { isChecked.writeCurrent(!isChecked.readCurrent()) },
    override val spacing: ListItemSpacing = ListItemSpacing.presetTopDivided(),
    override val apiFieldName: String = "",
    override val identifier: String = "",
    override val errorMessage: StateHolder<Any?> = createReadOnlyValue(null),
    override val focusOnError: ReadOnlyStateHolder<Any?> = createEmptyHolder(),
    override val descriptor: AccessibilityProvider = AccessibilityProvider.of("${text.label}.toggle"),
    private val checkedDescriptor: AccessibilityProvider = AccessibilityProvider.of("${text.label}.toggle_checked"),
    private val uncheckedDescriptor: AccessibilityProvider = AccessibilityProvider.of("${text.label}.toggle_not_checked")
) : SelectionItem, StateProvider {


    override val uncheckedToggleDescriptor: AccessibilityProvider get() = uncheckedDescriptor
    override val checkedToggleDescriptor: AccessibilityProvider get() = checkedDescriptor

    // Hands out the toggle lambda without calling it, so the click only takes effect when the
    // caller invokes the result.
    override val onClick: () -> Unit get() = toggle

    // Two width modes for the row's border; the constructor defaults to MATCH_PARENT.
    enum class BorderBehaviour {
        WRAP_CONTENT, MATCH_PARENT
    }

    // Defaults to INTERACTIVE; this value is held privately and has no link to the isEnabled
    // holder.
    enum class InteractionState {
        INTERACTIVE, DISABLED
    }
}
