/*
 * Builds a two-section vehicle list: the inherited add-vehicle section, then a section made of a
 * button header and a tagged flag row.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow

class EmptyVehicleModel(
    addVehicleSection: AddNewVehicleSection,
    private val emptySection: EmptyVehicleSection
) : AddVehicleModel(addVehicleSection) {

    /**
     * Items keep constructor order: the header first, then the description row.
     */
    class EmptyVehicleSection(
        private val header: ButtonHeader,
        private val description: TaggedFlagRow
    ) : ItemList(listOf(header, description))

    /**
     * Appends to the base list, which gives exactly two sections with the add section first.
     */
    override val sections = super.sections + emptySection

    companion object {
        /** The empty section under the name the list mapper passes its row by. */
        fun EmptyVehicleSection(header: ButtonHeader, row: TaggedFlagRow): EmptyVehicleSection =
            EmptyVehicleSection(header = header, description = row)
    }
}
