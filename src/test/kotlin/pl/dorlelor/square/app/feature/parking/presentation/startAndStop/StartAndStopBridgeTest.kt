package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.feature.parking.domain.CityResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.app.feature.parking.domain.ParkingLimitType
import pl.dorlelor.square.app.feature.parking.domain.ParkingType
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.widget.CaptionedField

/** Parking start-and-stop: a city picked, then one of its zones, is the pick the presenter starts the parking with; another city drops the zone. */
class StartAndStopBridgeTest {
    // the screen's stack and visible scopes, their collectors started at once
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    private val onVisible = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@StartAndStopBridgeTest.onStack
        override val onVisible get() = this@StartAndStopBridgeTest.onVisible
    }
    @After fun leave() { onStack.setActive(false); onVisible.setActive(false) }

    private fun zone(id: String, name: String, vararg types: ParkingType) = ParkingGroup.Zone(id, Instant.parse("2024-05-10T08:00:00Z"),
        Instant.parse("2024-05-10T18:00:00Z"), name = name, permittedParkingTypes = types.toList())
    // the presenter's check of the city or zone picked, before it starts the parking
    private fun valid(validator: ValuePickerValidator) = runBlocking { validator.validate() }.isValid

    @Test
    fun aCityThenAZoneGiveThePick() {
        // as the presenter builds it: nothing picked yet, the saved car's plate masked
        val state = StartAndStopBridge(null, null, VehicleResponse("v1", "WA12345", isDefault = true), onLicensePlateActionShow = {}, false, lifecycle)
        val screen = StartAndStopScreenBuilder(state, false, true, false).create()
        onStack.setActive(true)
        onVisible.setActive(true)
        val (_, cityField, zoneField) = screen.headerList!!.items.current as List<*>
        val krakow = CityResponse("c1", "Kraków")
        val gdansk = CityResponse("c2", "Gdańsk")
        assertEquals(false, valid(state.cityValidator()))

        // the city list's pick, as loadCities hands it on
        state.cityBridge().setItems(listOf(krakow, gdansk))
        state.cityBridge().select(krakow, true)
        state.selectZone(null)
        assertEquals(krakow, state.cityBridge().value)
        assertEquals("Kraków", (cityField as CaptionedField).valueText.current?.text)

        // the city's zones, then the zone list's pick
        val a = zone("z1", "Strefa A", ParkingType.NOLIMIT, ParkingType.TIME)
        state.zoneBridge().setOptions(listOf(a, zone("z2", "Strefa B", ParkingType.TIME)), highlightSingleAsSelected = false)
        assertNull(state.zoneBridge().value)
        state.selectZone(a)
        assertEquals(a, state.zoneBridge().value)
        assertEquals("Strefa A", (zoneField as CaptionedField).valueText.current?.text)
        // the zone's types to pick from, unlimited preselected
        assertEquals(2, state.zoneBridgeState.current?.radioGroup?.options?.size)
        assertEquals(ParkingLimitType.NOLIMIT, state.parkingTypeFlow().value.selectedEntity)
        assertEquals(true to true, valid(state.cityValidator()) to valid(state.zoneValidator()))

        // another city drops the zone and its types
        state.cityBridge().select(gdansk, true)
        state.selectZone(null)
        assertNull(state.zoneBridge().value)
        assertNull(state.zoneBridgeState.current)
        assertEquals(false, valid(state.zoneValidator()))
    }

    @Test
    fun anotherZoneOffersItsOwnTypes() {
        val state = StartAndStopBridge(null, null, VehicleResponse("v1", "WA12345", isDefault = true), onLicensePlateActionShow = {}, false, lifecycle)
        onStack.setActive(true)
        val a = zone("z1", "Strefa A", ParkingType.NOLIMIT, ParkingType.TIME)
        val b = zone("z2", "Strefa B", ParkingType.TIME, ParkingType.LIMIT)
        state.zoneBridge().setOptions(listOf(a, b), highlightSingleAsSelected = false)
        state.selectZone(a)
        assertEquals(ParkingLimitType.NOLIMIT, state.parkingTypeFlow().value.selectedEntity)
        // as many types, but not unlimited: the picker is the new zone's, nothing picked yet
        state.selectZone(b)
        assertNull(state.parkingTypeFlow().value.selectedEntity)
    }
}
