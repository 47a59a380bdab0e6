/*
 * Adapts a selection callback for a StatusImageListItem into a handler of IdentifiablePlaceholder:
 * the received placeholder is ignored, and the item fixed at construction is passed to
 * onSelectedCallback.
 */
package pl.dorlelor.square.app.screen.finance.cards.details

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem

internal class OptionSelectHandler(
    private val onSelectedCallback: (StatusImageListItem) -> Unit,
    private val item: StatusImageListItem
) : (IdentifiablePlaceholder) -> Unit {
    override fun invoke(placeholder: pl.dorlelor.square.app.widget.IdentifiablePlaceholder) {
        onSelected(placeholder)
    }

    private fun onSelected(placeholder: IdentifiablePlaceholder) {
        onSelectedCallback(item)
    }
}
