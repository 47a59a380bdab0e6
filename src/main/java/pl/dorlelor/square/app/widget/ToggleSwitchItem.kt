/*
 * Describes a toggle switch row as a SelectionItem: checked and enabled live in StateHolders,
 * three accessibility providers describe the switch in general and in each state, and toggle is
 * what a click runs. Each secondary constructor and the companion wraps plain Booleans with
 * FlowFactory.createReadOnlyValue and leaves the remaining fields at their defaults. The
 * identifier used for selection comes from the general descriptor's label name.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

/**
 * The default toggle reads and writes the isChecked passed to this same call, so a caller that
 * supplies a holder but no toggle gets that holder flipped; errorMessage and focusOnError default
 * to empty holders and apiFieldName to "none".
 */
open class ToggleSwitchItem(
    override val isChecked: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(false),
    override val descriptor: AccessibilityProvider = AccessibilityProvider.defaultProvider(),
    val checkedDescriptor: AccessibilityProvider = AccessibilityProvider.defaultProvider(),
    val uncheckedDescriptor: AccessibilityProvider = AccessibilityProvider.defaultProvider(),
    override val isEnabled: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(true),
    // By default flips the value held in isChecked
    val toggle: () -> Unit = {
        isChecked.writeCurrent(
            isChecked.readCurrent().not()
        )
    },
    override val errorMessage: StateHolder<Any?> = FlowFactory.createReadOnlyValue(null),
    override val apiFieldName: String = "none",
    override val focusOnError: ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder(),
) : SelectionItem {
    // Both code and identifier come from the general descriptor's label name, so two switches with
    // the same label share one identifier.
    val code: String
        get() = descriptor.label.name

    override val identifier: String
        get() = code

    // The checked and unchecked descriptors and the toggle under the interface's names.
    override val checkedToggleDescriptor: AccessibilityProvider get() = checkedDescriptor
    override val uncheckedToggleDescriptor: AccessibilityProvider get() = uncheckedDescriptor
    override val onClick: () -> Unit get() = toggle

    // Only the state is given: the descriptors stay at defaultProvider, enabled is true and toggle
    // flips the new holder.
    constructor(isChecked: Boolean) : this(isChecked = FlowFactory.createReadOnlyValue(isChecked))

    // A caller's action replaces the default flip, so a click no longer writes the new holder
    // unless that action does.
    constructor(
        isChecked: Boolean,
        toggle: () -> Unit,
    ) : this(
        isChecked = FlowFactory.createReadOnlyValue(isChecked),
        toggle = toggle,
    )

    // The switch under the argument names the agreement form passes: its text as content (what a
    // reader says for it), the initial state as state, the click as actionClick.
    constructor(
        content: String,
        state: Boolean,
        actionClick: () -> Unit,
    ) : this(
        isChecked = FlowFactory.createReadOnlyValue(state),
        descriptor = AccessibilityProvider.of(createPlainText(content)),
        toggle = actionClick,
    )

    // No action is taken here, so toggle keeps the default flip of the new holder while enabled
    // comes in as a plain Boolean.
    constructor(
        isChecked: Boolean,
        isEnabled: Boolean,
        descriptor: AccessibilityProvider,
        checkedDescriptor: AccessibilityProvider,
        uncheckedDescriptor: AccessibilityProvider,
    ) : this(
        isChecked = FlowFactory.createReadOnlyValue(isChecked),
        descriptor = descriptor,
        checkedDescriptor = checkedDescriptor,
        uncheckedDescriptor = uncheckedDescriptor,
        isEnabled = FlowFactory.createReadOnlyValue(isEnabled),
    )

    // All three descriptors come from testTag: "pay" gives "pay.toggle", "pay.toggle_checked" and
    // "pay.toggle_not_checked"; enabled defaults to true.
    constructor(
        isChecked: Boolean,
        toggle: () -> Unit,
        testTag: String,
        isEnabled: Boolean = true,
    ) : this(
        isChecked = FlowFactory.createReadOnlyValue(isChecked),
        toggle = toggle,
        isEnabled = FlowFactory.createReadOnlyValue(isEnabled),
        descriptor = AccessibilityProvider.withTestTag(testTag + ".toggle"),
        checkedDescriptor = AccessibilityProvider.withTestTag(testTag + ".toggle_checked"),
        uncheckedDescriptor = AccessibilityProvider.withTestTag(testTag + ".toggle_not_checked"),
    )

    // The named arguments match only the (isChecked: Boolean, toggle) constructor, since the
    // primary needs a holder and the testTag constructor needs a testTag.
    companion object {
        /** The switch under the argument names the balance form passes: its starting state and the action a tap runs. */
        operator fun invoke(checked: Boolean, onChange: () -> Unit) = ToggleSwitchItem(isChecked = checked, toggle = onChange)
    }
}
