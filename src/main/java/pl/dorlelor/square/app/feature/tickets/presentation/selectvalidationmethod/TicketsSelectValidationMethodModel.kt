/*
 * Holds the method screen's items in two sections and exposes them as one flat list, top section
 * first.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod

import pl.dorlelor.square.app.widget.lists.base.ItemsProvider

data class TicketsSelectValidationMethodModel(
    val topSectionItems: List<Any>,
    val bottomSectionItems: List<Any>,
) : ItemsProvider {

    override val items: List<Any> = topSectionItems + bottomSectionItems
}
