/*
 * Builds the vehicle list as the add-vehicle section followed by an optional list section and an
 * optional footer, each left out when null.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow

class VehicleListModel(
    addVehicleSection: AddNewVehicleSection,
    private val listSection: VehicleListSection?,
    private val footerSection: VehicleDescriptionSection?,
) : AddVehicleModel(addVehicleSection) {

    /**
     * The header comes first, then the rows in the given order.
     */
    class VehicleListSection(
        private val header: ButtonHeader,
        private val rows: List<Any>,
    ) : ItemList(
        listOf(header) + rows,
    )

    class VehicleDescriptionSection(
        private val header: ButtonHeader,
        private val topInfo: TwoFlagTextRow,
        private val rows: List<Any>,
    ) : ItemList(
        listOf(header, topInfo) + rows,
    )

    /**
     * When both are null only the add section remains; otherwise the list section precedes the
     * footer.
     */
    override val sections = super.sections + listOfNotNull(
        listSection,
        footerSection
    )
}
