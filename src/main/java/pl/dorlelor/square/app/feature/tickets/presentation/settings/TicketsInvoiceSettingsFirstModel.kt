/*
 * List model of three rows in a fixed order: button header, text row, then link row. The
 * constructor values only feed the ItemList items and are not otherwise exposed.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.row.ListRowActionModel

data class TicketsInvoiceSettingsFirstModel(
    private val header: ButtonHeader,
    private val text: AbstractTextRow,
    private val link: ListRowActionModel,
) : ItemList(
    items = listOf(
        header,
        text,
        link
    )
)
