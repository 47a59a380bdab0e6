package pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive

import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel

/**
 * What the choose-inactive screen lists: the inactive tickets of the chosen ticket's merchant.
 */
class ChooseInactiveState2(val ticketListModel: TicketsListModel.TicketListSection)
