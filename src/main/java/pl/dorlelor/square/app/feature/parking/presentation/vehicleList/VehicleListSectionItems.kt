/*
 * Wraps the vehicle list screen's single section for the list widget layer: the holder exposes one
 * VehicleSection, and that section flattens its header and vehicle rows into one ItemList.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleList

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.BackgroundedItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

class VehicleListSectionItems internal constructor(
  private val vehicleSection: VehicleSection
) : ItemsHolder {

  /**
   * The getter builds a new one-element list on every access, always containing the same section
   * instance.
   */
  override val items get() = buildList { add(vehicleSection) }

  class VehicleSection(
    internal val header: ButtonHeader,
    private val vehicleList: List<BackgroundedItem>
  ) : ItemList(listOf(header) + vehicleList)
}
