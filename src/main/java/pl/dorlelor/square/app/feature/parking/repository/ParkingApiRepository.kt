/*
 * Forwards each parking operation to the session client's parking API. Each method reaches one API
 * call: getSettings goes through getVehicles, and the rest call the API directly. Most methods
 * only build a request object. That is an empty LoginParams for the login-scoped calls, a
 * LocationRequest or CityLocationRequest from optional coordinates, or a session, duration or
 * transaction request from the arguments. Several overrides call an API method of a different
 * name, so check the called method rather than the override's name before changing a caller. The
 * repository holds no state beyond its constructor values.
 */
package pl.dorlelor.square.app.feature.parking.repository

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.LoginParams
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.parking.ParkingSettings
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.parking.domain.CityLocationRequest
import pl.dorlelor.square.app.feature.parking.domain.LocationRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingCitiesResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingIsParkingProgressResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingParkingSummaryResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingZonesResponse
import pl.dorlelor.square.app.feature.parking.domain.VehicleListResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingAddVehicleRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingDurationRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingLimitType
import pl.dorlelor.square.app.feature.parking.domain.ParkingSessionRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingTransactionRequest
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryRequest
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryResponse
import pl.dorlelor.square.app.network.client.SessionClient

/**
 * Implements both the facade and the history source, so one instance can serve callers of either
 * interface.
 */
class ParkingApiRepository(
    private val sessionClient: SessionClient,
    private val accountId: String?,
) : ParkingRepositoryFacade, ParkingHistorySource {
    /**
     * Reads the service status with empty login params and returns it as ParkingSettings, the type
     * whose isParkingInProgress flag ParkingSettingsUseCase reads.
     */
    override suspend fun fetchAll(): ParkingSettings =
        sessionClient.parkingFeature().getServiceStatus(LoginParams())

    /**
     * The given id goes unchanged to the in-progress check, alongside empty login params.
     */
    override suspend fun getVehicleById(parkingId: String): ParkingIsParkingProgressResponse =
        sessionClient.parkingFeature().isParkingInProgress(parkingId, LoginParams())

    override suspend fun checkCurrentParking(): CheckCurrentParkingResponse =
        sessionClient.parkingFeature().checkCurrentParking(LoginParams())

    /**
     * Not an override, so it is reachable only through this concrete type. Its LocationRequest
     * keeps its defaults, while getNearbyZones fills in the coordinates.
     */
    suspend fun fetchCities(): ParkingCitiesResponse =
        sessionClient.parkingFeature().getCities(LocationRequest())

    /** As the mobile-profile repository (ParkingRepositoryImpl) answers getZones: the session API's stop call with the login. */
    override suspend fun getZones(): ParkingParkingSummaryResponse =
        sessionClient.parkingFeature().stopParking(LoginParams())

    override suspend fun getVehicles(): VehicleListResponse =
        sessionClient.parkingFeature().getVehicles(LoginParams())

    /** The vehicle list is what the settings readers (vehicle pickers) show. */
    override suspend fun getSettings(): VehicleListResponse = getVehicles()

    /** The parking settings' deactivation (it publishes DEACTIVATED once this returns). */
    override suspend fun fetchCurrent(): ConfirmationResult =
        sessionClient.parkingFeature().deactivateParking()

    /** Activation with the picked account. */
    override suspend fun updateVehicle(plateNumber: String): ConfirmationResult =
        sessionClient.parkingFeature().activateAccount(plateNumber)

    /**
     * Safe calls turn a null coordinates object into null latitude and longitude, so the cities
     * request is still sent instead of failing on a missing position.
     */
    override suspend fun getNearbyZones(coordinates: LocationCoordinates?): ParkingCitiesResponse {
        return sessionClient.parkingFeature().getCities(
            LocationRequest(
                latitude = coordinates?.latitude,
                longitude = coordinates?.longitude
            )
        )
    }

    /**
     * The request, paginator included, is passed as is. Paging comes from the caller copying a new
     * paginator into the request for each page.
     */
    override suspend fun getParkingHistory(request: ParkingHistoryRequest): ParkingHistoryResponse =
        sessionClient.parkingFeature().getParkingHistory(request)

    /**
     * Answers with the zones of the given city: the city id and the optional coordinates go into a
     * CityLocationRequest for the zones call.
     */
    override suspend fun startParking(cityId: String, coordinates: LocationCoordinates?): ParkingZonesResponse {
        return sessionClient.parkingFeature().getZones(
            CityLocationRequest(
                cityId,
                latitude = coordinates?.latitude,
                longitude = coordinates?.longitude
            )
        )
    }

    override suspend fun addVehicle(request: ParkingAddVehicleRequest): ConfirmationResult =
        sessionClient.parkingFeature().addVehicle(request)

    /**
     * As in the mobile-profile repository, the zone id and the request go to the session API's
     * start call.
     */
    override suspend fun extendParking(parkingId: String, vehicleId: String?, licensePlate: String?, duration: Duration?, limitType: ParkingLimitType?): ConfirmationResult {
        // The limit type travels as the request's transactionType.
        val request = ParkingSessionRequest(
            licensePlate = licensePlate,
            duration = duration,
            transactionType = limitType
        )

        // The parking id is passed as its own argument, next to the request.
        return sessionClient.parkingFeature().startParking(parkingId, request)
    }

    /**
     * Ends the given parking through the finish call with empty login params and returns its
     * summary.
     */
    override suspend fun stopParking(parkingId: String): ParkingParkingSummaryResponse =
        sessionClient.parkingFeature().finishParking(parkingId, LoginParams())

    /**
     * Sends only a duration, which may be null, and leaves the request's other fields at their
     * defaults.
     */
    override suspend fun getParkingById(duration: Duration?): ConfirmationResult =
        sessionClient.parkingFeature().extendParking(ParkingDurationRequest(duration = duration))

    /** The id is sent as the city id with no duration, as the mobile-profile repository sends it. */
    override suspend fun getParkingById(id: Long): ConfirmationResult =
        sessionClient.parkingFeature().extendParking(ParkingDurationRequest(cityId = id, duration = null))

    override suspend fun deleteVehicle(id: String): ConfirmationResult =
        sessionClient.parkingFeature().removeVehicle(id)

    /**
     * This parameter shadows the constructor's accountId, so the id given by the caller is the one
     * deactivated, not the one the repository was built with.
     */
    override suspend fun removeVehicle(accountId: String): ConfirmationResult =
        sessionClient.parkingFeature().deactivateAccount(accountId)

    /**
     * The return type is inferred from calculateParking. confirmed becomes skipFundsCheck, so a
     * caller that has already confirmed asks for the funds check to be skipped.
     */
    override suspend fun createParkingSession(
        zoneId: String,
        duration: Duration?,
        licensePlate: String?,
        limitType: ParkingLimitType?,
        confirmed: Boolean
    ) = sessionClient.parkingFeature().calculateParking(
        zoneId,
        ParkingTransactionRequest(
            duration = duration,
            licensePlate = licensePlate,
            transactionType = limitType,
            skipFundsCheck = confirmed
        )
    )

    /**
     * Edits the vehicle with the given id, using the same request type that adding a vehicle uses.
     */
    override suspend fun updateVehicleDetails(vehicleId: String, request: ParkingAddVehicleRequest): ConfirmationResult =
        sessionClient.parkingFeature().editVehicle(vehicleId, request)
}

/** The session client's parking API in the call form this repository uses. */
private fun SessionClient.parkingFeature() = parkingFeature
