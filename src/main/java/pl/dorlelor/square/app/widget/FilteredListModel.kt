package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.lib.translations.Translations

class FilteredListModel(
    title: RichText? = null,
    emptyItemsText: RichText,
    private val visiblePredicate: (AppWidget) -> Boolean,
    items: List<AppWidget>,
) : EmptyStateSection(
    emptyTitle = Translations.current().showMore(),
    title = title,
    message = emptyItemsText
) {
    private val allItems: List<AppWidget> = items
    /**
     * The visible subset is computed once, at construction.
     */
    private val visibleItems: List<AppWidget> = items.filter(visiblePredicate)

    init {
        // With no items, the items holder is left as it was, so the empty state text applies.
        if (allItems.isNotEmpty()) {
            this.items.writeCurrent(visibleItems)
        }
        // The expand control is enabled only when there are at least two items.
        formSettings.writeCurrent(allItems.size > 1)
    }

    // Expands the list: visible items first, followed by the remaining ones
    override val formConfig: GuardedTask
        get() = GuardedTask(
            execute = {
                formSettings.writeCurrent(false)
                (visibleItems + allItems.filterNot { visiblePredicate(it) }).also {
                    this@FilteredListModel.items.writeCurrent(it)
                }
            }
        )
}
