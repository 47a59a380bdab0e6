/*
 * Wraps a vehicle name as an identifiable placeholder whose id is that name.
 */
package pl.dorlelor.square.app.feature.highways.domain

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

class HighwaysVehicleItem(
    val name: String
) : IdentifiablePlaceholder {

    override val id: String get() = name
}
