package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

/**
 * Pairs a toggle switch with the content block it sits beside. Neither part refers to the other.
 */
class CheckboxItemPair(
    val checkbox: ToggleSwitchItem,
    val item: ContentBlock
)

/** The pair under the argument names the balance form passes: a checkbox bridge's model (its toggle switch) and the content. */
fun CheckboxItemPair(checkbox: SelectionItem, content: ContentBlock) = CheckboxItemPair(checkbox as ToggleSwitchItem, content)
