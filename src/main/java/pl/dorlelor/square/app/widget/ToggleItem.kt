/*
 * A toggle switch item whose text lives in a state holder. Its accessibility descriptors are
 * derived from the text's test tag. The secondary constructors wrap plain values in read-only
 * holders and then reach the primary one.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent

/**
 * The default toggle reads isChecked and writes back its negation. The descriptors read the text
 * once, at construction, so later text changes do not alter them. For example, a tag of "pay"
 * gives "pay.toggle", "pay.toggle_checked" and "pay.toggle_not_checked".
 */
class ToggleItem(
    val text: StateHolder<RichText>,
    val action: ClickableMessageModel? = null,
    isChecked: StateHolder<Boolean> = createReadOnlyValue(false),
    isEnabled: StateHolder<Boolean> = createReadOnlyValue(true),
    toggle: () -> Unit = { isChecked.writeCurrent(!isChecked.readCurrent()) }
) : ToggleSwitchItem(
    isChecked = isChecked,
    descriptor = AccessibilityProvider.fromTag(text.readCurrent().testTag + ".toggle"),
    checkedDescriptor = AccessibilityProvider.fromTag(text.readCurrent().testTag + ".toggle_checked"),
    uncheckedDescriptor = AccessibilityProvider.fromTag(text.readCurrent().testTag + ".toggle_not_checked"),
    isEnabled = isEnabled,
    toggle = toggle
) {
    // Wraps a fixed text in a read-only holder. Its default toggle flips the isChecked holder
    // passed to this constructor.
    constructor(
        text: RichText,
        action: ClickableMessageModel? = null,
        isChecked: StateHolder<Boolean> = createReadOnlyValue(false),
        isEnabled: StateHolder<Boolean> = createReadOnlyValue(true),
        toggle: () -> Unit = { isChecked.writeCurrent(!isChecked.readCurrent()) }
    ) : this(createReadOnlyValue(text), action, isChecked, isEnabled, toggle)

    // Takes plain values, sets no action and keeps the primary default toggle, which flips the
    // wrapped isChecked.
    constructor(
        isChecked: Boolean,
        text: RichText,
        isEnabled: Boolean = true,
    ) : this(
        createReadOnlyValue(text), null,
        createReadOnlyValue(isChecked), createReadOnlyValue(isEnabled)
    )

    // Same as the constructor above, but a caller-supplied toggle replaces the flip of isChecked.
    constructor(
        isChecked: Boolean,
        toggle: () -> Unit,
        text: RichText,
        isEnabled: Boolean = true,
    ) : this(
        createReadOnlyValue(text), null,
        createReadOnlyValue(isChecked), createReadOnlyValue(isEnabled),
        toggle
    )

    // The same toggle under the argument names the ATM filter chips pass: selected, onClick, title.
    constructor(selected: Boolean, onClick: () -> Unit, title: RichText) : this(
        isChecked = selected, toggle = onClick, text = title
    )

    // Plain text of the title as it was at construction; it does not follow later changes to the
    // text holder.
    val label = text.readCurrent().text
}
