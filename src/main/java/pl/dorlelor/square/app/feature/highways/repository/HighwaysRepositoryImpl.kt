/*
 * Adapts the highways API on the session client to the repository interface. Each override
 * forwards its argument to one call on sessionClient.highways and returns that call's result
 * unchanged. The only added logic is in fetchPaymentSources, which wraps the vehicle list in a
 * success result and turns one API error code into a failure result. fetchPage and fetchByKey
 * first wrap their input in a request object. The class keeps no state beyond the client.
 */
package pl.dorlelor.square.app.feature.highways.repository

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.feature.highways.domain.GetOperatorsBrowseQuery
import pl.dorlelor.square.app.feature.highways.domain.HighwaysActivateRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripPaymentRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripsBrowseRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleAddRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleEditRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleSetPaymentSourceRequest
import pl.dorlelor.square.app.feature.highways.domain.VehiclesBrowseResult
import pl.dorlelor.square.app.network.client.ApiClient2

class HighwaysRepositoryImpl(
    private val sessionClient: ApiClient2
) : HighwaysFullRepository {

    /**
     * Returns the result of the API's service status call.
     */
    override suspend fun fetchAll() =
        sessionClient.highways.getServiceStatus()

    override suspend fun deleteVehicle(itemId: String) =
        sessionClient.highways.deleteVehicle(itemId)

    /**
     * Calls the API's deactivation endpoint and returns whatever that call returns.
     */
    override suspend fun fetchSummary() =
        sessionClient.highways.deactivateHighways()

    /**
     * Passes the query to the operators browse call.
     */
    override suspend fun addVehicle(
        query: GetOperatorsBrowseQuery
    ) = sessionClient.highways.browseOperators(query)

    /**
     * Returns the vehicle categories list from the API.
     */
    override suspend fun fetchVehicles() =
        sessionClient.highways.browseVehicleCategories()

    /**
     * Sends the product to the account update call.
     */
    override suspend fun fetchProduct(product: BaseProduct) =
        sessionClient.highways.updateAccount(product)

    override suspend fun createVehicle(
        request: HighwaysVehicleAddRequest
    ) = sessionClient.highways.addVehicle(request)

    override suspend fun activate(
        payload: HighwaysActivateRequest
    ) = sessionClient.highways.activateHighways(payload)

    override suspend fun updateVehicle(
        vehicleId: String,
        request: HighwaysVehicleEditRequest
    ) = sessionClient.highways.editVehicle(vehicleId, request)

    /**
     * A blocked user gets Failure instead of an exception, so callers only need to handle that one
     * case without try/catch.
     */
    override suspend fun fetchPaymentSources(): VehiclesBrowseResult {
        return try {
            // The list wrapped in Success comes from browseVehicles.
            VehiclesBrowseResult.Success(sessionClient.highways.browseVehicles())
        } catch (error: ApiException) {
            // A blocked user gets a result instead of the error; any other error is rethrown.
            when (error.errorResponse.resolveErrorCode()) {
                ErrorResponse.ErrorCode.HIGHWAYS_VEHICLE_LIST_USER_BLOCKED -> {
                    VehiclesBrowseResult.Failure
                }
                else -> throw error
            }
        }
    }

    override suspend fun setPaymentSource(
        vehicleId: String,
        request: HighwaysVehicleSetPaymentSourceRequest
    ) = sessionClient.highways.setVehiclePaymentSource(vehicleId, request)

    override suspend fun fetchVehicleTypes() =
        sessionClient.highways.browseVehicleCountries()

    /**
     * The paginator is passed unchanged inside a trips browse request.
     */
    override suspend fun fetchPage(query: Paginator) =
        sessionClient.highways.browseTrips(
            HighwaysTripsBrowseRequest(query)
        )

    override suspend fun fetchActiveHighways() =
        sessionClient.highways.browseVehicleManufacturers()

    /**
     * The vehicle id is passed to the vehicle models browse call.
     */
    override suspend fun fetchVehicleById(vehicleId: String) =
        sessionClient.highways.browseVehicleModels(vehicleId)

    /**
     * The key is the only field of the trip payment request, so this call pays the trip that the
     * key identifies.
     */
    override suspend fun fetchByKey(key: String) =
        sessionClient.highways.payTrip(
            HighwaysTripPaymentRequest(key)
        )
}
