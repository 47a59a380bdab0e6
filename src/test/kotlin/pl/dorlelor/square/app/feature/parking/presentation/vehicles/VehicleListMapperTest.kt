package pl.dorlelor.square.app.feature.parking.presentation.vehicles

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.feature.parking.domain.VehicleListResponse
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListAction
import pl.dorlelor.square.app.widget.lists.option.InitialsListItem

/** Parking vehicle picker: one row a vehicle, named or by plate (masked unless editing), the default one marked, picking the vehicle and opening its options. */
class VehicleListMapperTest {
    private val named = VehicleResponse("v1", "KR12345", name = "Auto", type = VehicleResponse.VehicleType.TRUCK, isDefault = true)
    private val plain = VehicleResponse("v2", "WA9876", isDefault = false)

    @Test
    fun eachVehicleIsARowByNameOrMaskedPlate() {
        // as the start-and-stop screen builds its vehicle picker
        val items = VehicleListMapper(VehicleListResponse(listOf(named, plain)), isEditing = false).toItems()
        assertEquals(listOf(named, plain), items.map { it.id })
        assertEquals(listOf("KR12345", "WA9876"), items.map { it.label })
        val rows = items.map { it.uiModel as InitialsListItem }
        // a name takes the title (the default vehicle marked after it), the plate the line below; no name, the plate is the title
        assertEquals(true, rows[0].title.text.startsWith("Auto  "))
        assertEquals("K*****5", rows[0].subtitle!!.text)
        assertEquals("W****6", rows[1].title.text)
        assertNull(rows[1].subtitle)
        assertEquals(VehicleListAction.ShowVehicleDetails("v1"), rows[0].id)
        assertEquals(VehicleListAction.ShowVehicleOptions(plain), rows[1].button.id)

        val editing = VehicleListMapper(VehicleListResponse(listOf(named, plain)), isEditing = true).toItems().map { it.uiModel as InitialsListItem }
        assertEquals(listOf("KR12345", "WA9876"), listOf(editing[0].subtitle!!.text, editing[1].title.text))
    }
}
