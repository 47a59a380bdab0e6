/*
 * Vehicle details carried with a vehicle feature action.
 */
package pl.dorlelor.square.app.feature.highways.domain

data class VehicleOperationResultData(
    val plateNumber: String,
    val manufacturer: String?,
    val model: String?,
    val operators: List<String>? = null,
)
