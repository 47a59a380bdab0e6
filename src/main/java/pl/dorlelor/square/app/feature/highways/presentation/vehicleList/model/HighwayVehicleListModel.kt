package pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder

/**
 * Its sections are ItemsHolder's items; the vehicle list screen reads them as sections.
 */
interface HighwayVehicleListModel : ItemsHolder {
    val sections: List<ItemList>

    override val items: List<*> get() = sections
}
