/*
 * Checks how VehicleListMapper turns a vehicles browse response into the tab's model. The user's
 * own vehicles become swipeable rows in the second section, and the other vehicles become
 * checkable rows with a manage action in the third. A response with no vehicles at all gives the
 * empty model instead. The three fixtures cover an own blocked vehicle with a category, make and
 * model, an own vehicle with no status and no details, and a non-editable inactive vehicle that
 * has only a manufacturer.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehiclesCategory
import pl.dorlelor.square.app.feature.highways.domain.VehicleBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.domain.VehicleBrowseResponseItem.Status
import pl.dorlelor.square.app.feature.highways.domain.VehiclesBrowseResponse
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysVehicleAction
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model.EmptyVehicleModel
import pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model.VehicleListModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.BackgroundedItem
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem

/** The highways vehicles tab: the user's vehicles (plate, category, make and model; a tap edits, the swipe removes), then the others to activate. */
class VehicleListMapperTest {
    /**
     * The category's name is what the row shows as its caption.
     */
    private val cars = HighwaysVehiclesCategory("2", "Osobowe", "do 3,5 t", true, "CAR")
    private val blocked = VehicleBrowseResponseItem("v1", "WA1", status = Status.BLOCKED, editable = true, category = cars, manufacturer = "Skoda", model = "Octavia")
    /**
     * The response lists the blocked vehicle before this one, yet the assertions expect this one
     * first, so own rows follow status and not input order.
     */
    private val pending = VehicleBrowseResponseItem("v2", "WZ9", status = null, editable = true)
    private val other = VehicleBrowseResponseItem("v3", "PO777", status = Status.INACTIVE, editable = false, manufacturer = "Fiat")

    @Test
    fun ownVehiclesAreRowsByStatusThenTheOthersToActivate() {
        // Takes the three sections, ignores the first, and reads each section's current items as
        // an untyped list.
        val (_, own, others) = (VehicleListMapper.mapToState(VehiclesBrowseResponse(listOf(blocked, pending), listOf(other))) as VehicleListModel).sections
            .map { it.items.current as List<*> }

        // The section's first entry is skipped; only the entries after it are BackgroundedItem
        // vehicle rows.
        val rows = own.drop(1).map { it as BackgroundedItem }
        val items = rows.map { it.foregroundItem as StatefulListItem }
        assertEquals(listOf("WZ9", "WA1"), items.map { it.title?.text })
        assertEquals(listOf(null, "Osobowe"), items.map { it.caption?.text })
        assertEquals(listOf(null, "Skoda Octavia"), items.map { it.description3?.text })
        // The tap id of each foreground item is EditVehicle, and the swipe overlay's id below
        // carries RemoveVehicle for the same vehicle.
        assertEquals(listOf(VehicleListAction.EditVehicle(pending), VehicleListAction.EditVehicle(blocked)), items.map { it.id })
        assertEquals(listOf(HighwaysVehicleAction.RemoveVehicle(pending), HighwaysVehicleAction.RemoveVehicle(blocked)), rows.map { it.backgroundOverlay?.id })

        val row = others.last() as CheckableListItem
        // The description is the manufacturer, a space, then the model; with no model it ends in
        // the bare space.
        assertEquals("PO777" to "Fiat ", (row.item as MultiTextItem).let { it.title?.text to it.description?.text })
        assertEquals(VehicleListAction.ManageVehicle(other), (row.value as TextAction).action)

        // Both lists empty yields EmptyVehicleModel rather than a VehicleListModel with empty
        // sections.
        assertTrue(VehicleListMapper.mapToState(VehiclesBrowseResponse(emptyList(), emptyList())) is EmptyVehicleModel)
    }
}
