/*
 * A browse call either returns its decoded response or a Failure with no detail.
 */
package pl.dorlelor.square.app.feature.highways.domain

sealed class VehiclesBrowseResult {
    data class Success(val response: VehiclesBrowseResponse) : VehiclesBrowseResult()
    object Failure : VehiclesBrowseResult()
}
