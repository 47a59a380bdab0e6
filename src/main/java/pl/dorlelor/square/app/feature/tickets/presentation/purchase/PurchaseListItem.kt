/*
 * Models a purchase list item holding a ticket state plus two untyped lists, top and bottom;
 * spacing defaults to the no-margin preset.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * ticketState is private, so callers see only top, bottom and spacing.
 */
class PurchaseListItem(
    private val ticketState: TicketsListModel.TicketItemModel.TicketState,
    val top: List<*>,
    val bottom: List<*>,
    override val spacing: ListItemSpacing = ListItemSpacing.presetMarginNone()
) : StateProvider
