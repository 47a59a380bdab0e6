/*
 * Maps a ticket state to its drawing style, taken from the current theme. The circle color is the
 * palette primary in every case. The when covers all four states and assigns rotation, icon color
 * and icon set once each, so a new state needs its own branch before the vals are definitely
 * assigned. BUY and INACTIVE set rotateIcon to -30, while ACTIVE and ARCHIVE leave it at 0.
 */
package pl.dorlelor.square.ui.widget.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel.TicketItemModel.TicketState
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.ColorRole
import pl.dorlelor.square.ui.IconColorSet

@Composable
fun createTicketStyleFromState(state: TicketState): TicketStyle {
  val circleColor = AppTheme2.colors.palette.primary

  val rotateIcon: Float
  val iconColor: Color
  val iconModel: IconColorSet
  when (state) {
    TicketState.BUY -> {
      rotateIcon = -30f
      iconColor = AppTheme2.colors.palette.info
      iconModel = AppTheme.buyTicketIcon()
    }

    TicketState.INACTIVE -> {
      rotateIcon = -30f
      iconColor = AppTheme2.colors.colorOf(ColorRole.ASSISTANT)
      iconModel = AppTheme.inactiveTicketIcon()
    }

    TicketState.ACTIVE -> {
      rotateIcon = 0f
      iconColor = AppTheme2.colors.colorOf(ColorRole.ASSISTANT)
      iconModel = AppTheme.activeTicketIcon()
    }

    TicketState.ARCHIVE -> {
      rotateIcon = 0f
      iconColor = AppTheme2.colors.palette.success
      iconModel = AppTheme.archivedTicketIcon()
    }
  }

  return TicketStyle(
    circleColor = circleColor,
    iconColor = iconColor,
    iconModel = iconModel,
    rotateIcon = rotateIcon,
  )
}
