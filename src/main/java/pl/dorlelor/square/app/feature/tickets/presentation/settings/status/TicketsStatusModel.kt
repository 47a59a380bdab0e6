/*
 * Holds the ticket status settings screen's widgets: header, info text, status selection field,
 * and the apply and resign actions that TicketsStatusPresenter fills in.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings.status

import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

data class TicketsStatusModel(
    val header: ButtonHeader,
    val infoText: BorderedTextItem,
    val statusOptions: SelectFieldWithHeader,
    val applyButton: TextAction,
    val resignButton: TextAction,
)
