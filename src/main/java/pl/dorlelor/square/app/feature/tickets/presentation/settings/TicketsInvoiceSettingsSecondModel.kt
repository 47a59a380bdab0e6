/*
 * List model of a header, a login row, an optional password row and an optional countdown timer.
 * listOfNotNull drops a null password or timer, so the list holds two to four items in that order.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.progress.countdownTimer.CountdownTimerModel
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel

data class TicketsInvoiceSettingsSecondModel(
    private val header: ButtonHeader,
    private val login: ListRowCaptionModel,
    private val password: ListRowCaptionModel?,
    private val timer: CountdownTimerModel?,
) : ItemList(items = listOfNotNull(header, login, password, timer))
