package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * An [EmptyStateSection] that loads its pages through [loadItems] (the parking history list's
 * names): the header text, the rows shown while empty, and whether another page exists.
 */
abstract class ItemsSection(
    sectionHeader: RichText,
    items: List<StateProvider>,
) : EmptyStateSection(sectionHeader, items) {

    /** Loads the next page into [items]. */
    abstract fun loadItems(): GuardedTask

    override val formConfig: GuardedTask get() = loadItems()

    /** Whether another page can be requested. */
    protected val _settings: StateHolder<Boolean> get() = formSettings
}
