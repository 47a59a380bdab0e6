/*
 * Shows only the items that match a predicate until the section is expanded, then shows all of
 * them with the matching ones first. Both lists are fixed at construction, and expanding turns the
 * show-more setting off and rewrites the inherited items holder.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.translations.Translations

class FilteredListModel(
    title: RichText? = null,
    emptyItemsText: RichText,
    private val visiblePredicate: (StateProvider) -> Boolean,
    items: List<StateProvider>,
) : EmptyStateSection(
    showMoreText = Translations.common.downloadMore,
    headerText = title,
    emptyItemsText = emptyItemsText
) {
    private val allItems: List<StateProvider> = items
    /**
     * Example: items [a, b, c] with only b matching shows [b] at first and [b, a, c] after
     * expanding.
     */
    private val visibleItems: List<StateProvider> = items.filter(visiblePredicate)

    init {
        if (allItems.isNotEmpty()) {
            this.items.writeCurrent(visibleItems)
        }
        // True only with two or more items, even when none of them are hidden.
        formSettings.writeCurrent(allItems.size > 1)
    }

    // Expands the list: visible items first, followed by the remaining ones
    override val formConfig: GuardedTask
        get() = GuardedTask(
            function = {
                formSettings.writeCurrent(false)
                (visibleItems + allItems.filterNot { visiblePredicate(it) }).also {
                    this@FilteredListModel.items.writeCurrent(it)
                }
            }
        )
}
