package pl.dorlelor.square.app.feature.parking.presentation.cities

import pl.dorlelor.square.app.common.util.text
import pl.dorlelor.square.app.feature.parking.domain.ChosenCityZoneResponse
import pl.dorlelor.square.app.feature.parking.domain.CityResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingCitiesResponse
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel.PickerItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parking.Cities2

/**
 * Turns a ParkingCitiesResponse into city picker rows: an optional last-chosen block, a
 * select-city header, then one row per sorted city.
 */
class ParkingCitiesMapper(private val cities: ParkingCitiesResponse) {

    /**
     * id is the city's position in the sorted list. The last-chosen row passes none, so its
     * selected content (its test tag) takes index 0 of the city list label.
     */
    private fun createCityItem(response: CityResponse, id: Int? = null): PickerItem = PickerItem(
        item = StatefulListItem(
            id = response,
            null,
            leading = when (response.geolocated) {
                true -> {
                    // Geolocated cities get an icon in front of the name
                    val nodes = buildList<RichText.Node> {
                        add(RichText.Node.Icon.of("f601"))
                        // A non-breaking space keeps the icon and the city name from wrapping onto
                        // separate lines.
                        add(RichText.Node.Text("\u00a0"))
                        add(RichText.Node.Text(response.name))
                    }
                    RichText(if (nodes.size == 1) nodes[0] else RichText.Node.Group(nodes), "no-tag")
                }

                else -> response.name.text()
            },
            selectedContent = Translations.ParkingTranslations.cityPicker.selectCity.withSuffix(id ?: 0).testTag
        ),
        data = response,
        title = response.name
    )

    /**
     * Header rows carry Placeholder.id() as data instead of a CityResponse, and have no title.
     */
    private fun createHeaderItem(header: RichText): PickerItem = PickerItem(
        item = ButtonHeader(title = header),
        data = Placeholder.id(),
        title = null
    )

    private fun createCityItems(list: List<CityResponse>): List<PickerItem> =
        list.mapIndexed { index, city -> createCityItem(city, index) }

    fun build(): CityPickerState {
        // The header and the city row are built as a pair. Both stay null when there is no last
        // chosen zone or it has no city.
        val chosenZone = cities.lastChosenCityZone?.city?.let { city ->
            createHeaderItem(Translations.ParkingTranslations.cityPicker.lastChosenZone)
                .to(createCityItem(city))
        }

        return CityPickerState(
            zoneItem = chosenZone?.first,
            cityItem = chosenZone?.second,
            selectCityHeader = createHeaderItem(Translations.ParkingTranslations.cityPicker.selectCity),
            cities = createCityItems(cities.sortedCities ?: emptyList())
        )
    }
}

/** The city picker's texts (parking.cities) under the names the mapper reads. */
private val Translations.ParkingTranslations.cityPicker get() = cities
private val Cities2.lastChosenZone get() = lastSelectedCity

/**
 * A city row under the names this mapper passes: the city as its id, no caption, the (icon and) name as its title and
 * the selected content as its test tag (the city list's label indexed by the row's position, as the ticket city
 * picker tags its rows).
 */
private fun StatefulListItem(id: CityResponse, value: RichText?, leading: RichText, selectedContent: String) =
    StatefulListItem(id = id, value = value, title = leading, testTag = selectedContent)

/** A header row's data: a new placeholder, equal only to itself, as no city is behind it. */
private fun Placeholder.Companion.id() = create()
