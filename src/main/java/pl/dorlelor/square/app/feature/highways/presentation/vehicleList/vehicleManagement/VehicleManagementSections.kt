/*
 * Holds the management screen's four items and exposes them in a fixed order: title header,
 * description, add button, then remove button.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList.vehicleManagement

import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.TitledHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class VehicleManagementSections(
    private val header: TitledHeader,
    private val description: SecondaryTextRow,
    private val addButton: Button,
    private val removeButton: Button,
) : ItemsProvider {

    /**
     * This is a getter, so each read builds a new list over the same four items.
     */
    override val items
        get() = listOf(
            header,
            description,
            addButton,
            removeButton,
        )
}
