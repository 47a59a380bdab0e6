/*
 * Base for vehicle list models that start with an add-vehicle section. Subclasses add their own
 * sections by extending the inherited list.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption

abstract class AddVehicleModel(
    private val addVehicleSection: AddNewVehicleSection
) : HighwayVehicleListModel {

    data class AddNewVehicleSection(
        val addButton: ImageDescriptionOption
    ) : ItemList(listOf(addButton))

    /**
     * Both subclasses shown build on super.sections, so in their lists the add section comes
     * first.
     */
    override val sections: List<ItemList> = listOf(addVehicleSection)

    companion object {
        /** The add section under the name the list mapper passes its option by. */
        fun AddNewVehicleSection(option: ImageDescriptionOption): AddNewVehicleSection = AddNewVehicleSection(addButton = option)
    }
}
