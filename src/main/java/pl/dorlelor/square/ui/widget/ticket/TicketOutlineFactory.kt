package pl.dorlelor.square.ui.widget.ticket

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TicketOutlineFactory : Shape {
  /**
   * The cutout sizes come from density, and layout direction is ignored, so both directions get
   * the same outline.
   */
  override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
    return Outline.Generic(path = outlinePath(size, ticketParams(density, 0f)))
  }
}
