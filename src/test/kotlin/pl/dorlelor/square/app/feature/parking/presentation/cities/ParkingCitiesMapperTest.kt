package pl.dorlelor.square.app.feature.parking.presentation.cities

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.parking.domain.ChosenCityZoneResponse
import pl.dorlelor.square.app.feature.parking.domain.CityResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingCitiesResponse
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem

/** Parking city picker: the last chosen city under its header, then every city with the geolocated one first, each row picking its city and tagged by its position. */
class ParkingCitiesMapperTest {
    @Test
    fun theLastChosenCityLeadsAndTheGeolocatedCityOpensTheList() {
        val gdansk = CityResponse("c1", "Gdańsk")
        val krakow = CityResponse("c2", "Kraków", isGeolocated = true)
        // as the start-and-stop screen builds the picker from the nearby zones response
        val items = ParkingCitiesMapper(ParkingCitiesResponse(listOf(gdansk, krakow), ChosenCityZoneResponse(gdansk, null))).build().items

        assertEquals(listOf(true, false, true, false, false), items.map { it.uiModel is ButtonHeader })
        val rows = items.filter { it.uiModel is StatefulListItem }
        assertEquals(listOf(gdansk, krakow, gdansk), rows.map { it.id })
        assertEquals(listOf("Gdańsk", "Kraków", "Gdańsk"), rows.map { it.label })
        val titles = rows.map { (it.uiModel as StatefulListItem).title!!.text }
        // the geolocated city is marked before its name
        assertEquals("Gdańsk", titles[0])
        assertEquals(true, titles[1].endsWith("\u00a0Kraków") && titles[1] != "\u00a0Kraków")
        val tags = rows.map { (it.uiModel as StatefulListItem).testTag }
        // each row of the city list is tagged with its own position
        assertEquals(listOf("_0", "_1"), tags.drop(1).map { it.takeLast(2) })
        // no last choice: the header and the cities alone
        assertEquals(3, ParkingCitiesMapper(ParkingCitiesResponse(listOf(gdansk, krakow))).build().items.size)
    }
}
