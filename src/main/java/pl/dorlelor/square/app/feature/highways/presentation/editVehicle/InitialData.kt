/*
 * Carries the values the edit form starts from, taken from the browsed vehicle.
 */
package pl.dorlelor.square.app.feature.highways.presentation.editVehicle

import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoryItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCountriesItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturerItem

/**
 * Only plate number and country are required; a null category, manufacturer or model means the
 * vehicle had none.
 */
data class InitialData(
    val plateNumber: String,
    val country: HighwaysVehicleCountriesItem,
    val category: HighwaysVehicleCategoryItem?,
    val manufacturer: HighwaysVehicleManufacturerItem?,
    val model: HighwaysVehicleItem?,
)
