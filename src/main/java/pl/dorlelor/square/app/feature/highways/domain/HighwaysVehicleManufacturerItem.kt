/*
 * Manufacturer entry whose id is its name, so equality and identity both follow the name.
 */
package pl.dorlelor.square.app.feature.highways.domain

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

data class HighwaysVehicleManufacturerItem(
    val name: String,
) : IdentifiablePlaceholder {

    override val id: String get() = name
}
