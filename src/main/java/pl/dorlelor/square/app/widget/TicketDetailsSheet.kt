/*
 * Dialog holding a ticket's QR details; its title and text are empty plain-text nodes, the given
 * close action serves as the positive button, and dismissEntity passes straight through.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketQrCode

class TicketDetailsSheet(
    val details: TicketQrCode?,
    private val close: TextAction,
    dismissEntity: Placeholder
) : DialogPresentation(
    icon = null,
    title = TextNodeFactory.createPlainText(""),
    text = TextNodeFactory.createPlainText(""),
    positiveButton = close,
    dismissEntity = dismissEntity
)
