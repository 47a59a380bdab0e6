/*
 * Immutable view data for one ticket's details screen: its state, an optional info tip, QR code
 * and zoom label, description rows, an optional activation button and a dialog holder.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.details

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow

/**
 * Nullable parts may be null, and dialog defaults to a new empty holder, so a model built without
 * it starts with no dialog.
 */
data class TicketDetailsModel(
    val ticketState: TicketsListModel.TicketItemModel.TicketState,
    val offlineInfotipModel: BorderedTextItem?,
    val qrCode: TicketQrCode?,
    val zoomQRCodeLabel: SpacedDescriptionRow?,
    val descriptionItems: List<StateProvider>,
    val activationButton: TextAction?,
    val dialog: ReadOnlyStateHolder<DialogPresentation> = createEmptyHolder()
)
