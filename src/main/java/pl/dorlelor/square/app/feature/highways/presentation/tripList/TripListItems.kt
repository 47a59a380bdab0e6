/*
 * Wraps the single paging section from TripListPresenter.getTask as an ItemsProvider; items and
 * getTitle both return that one-element list.
 */
package pl.dorlelor.square.app.feature.highways.presentation.tripList

import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider

internal class TripListItems(private val pagingList: EmptyStateSection) : ItemsProvider {

    override val items: List<EmptyStateSection> = buildList { add(pagingList) }

    fun getTitle(): List<EmptyStateSection> = items
}
