/*
 * Orders the city picker's rows for display, with the select-city header and every city always
 * last.
 */
package pl.dorlelor.square.app.feature.parking.presentation.cities

import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel.PickerItem

class CityPickerState(
    private val zoneItem: PickerItem?,
    private val cityItem: PickerItem?,
    private val selectCityHeader: PickerItem,
    private val cities: List<PickerItem>
) {
    val items = buildList {
        // The zone header appears only together with a last-chosen city. Without that city, both
        // rows are left out even when zoneItem is set.
        if (cityItem != null) {
            zoneItem?.let { add(it) }
            add(cityItem)
        }

        add(selectCityHeader)
        addAll(cities)
    }
}
