package pl.dorlelor.square.app.widget

/**
 * Pairs a toggle switch with the content block it sits beside. Neither part refers to the other.
 */
class CheckboxItemPair(
    val checkbox: ToggleSwitchItem,
    val item: ContentBlock
)
