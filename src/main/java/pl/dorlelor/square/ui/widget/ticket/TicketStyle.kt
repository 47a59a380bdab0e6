/*
 * Groups the circle color, icon color, icon set and icon rotation for one ticket.
 */
package pl.dorlelor.square.ui.widget.ticket

import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.ui.IconColorSet

data class TicketStyle(
  val circleColor: Color,
  val iconColor: Color,
  val iconModel: IconColorSet,
  val rotateIcon: Float,
)
