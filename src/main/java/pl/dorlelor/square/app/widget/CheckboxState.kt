package pl.dorlelor.square.app.widget

/**
 * A checkbox's checked state, as a switch item with the default descriptors: the card spread
 * builds one for each transaction, and [initial] is the unchecked box a checkbox bridge starts from.
 */
class CheckboxState(isChecked: Boolean) : ToggleSwitchItem(isChecked) {
    companion object {
        fun initial() = CheckboxState(false)
    }
}
