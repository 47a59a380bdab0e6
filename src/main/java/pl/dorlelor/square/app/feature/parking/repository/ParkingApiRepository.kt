package pl.dorlelor.square.app.feature.parking.repository

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.LoginParams
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.parking.domain.CityLocationRequest
import pl.dorlelor.square.app.feature.parking.domain.LocationRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingAddVehicleRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingDurationRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingLimitType
import pl.dorlelor.square.app.feature.parking.domain.ParkingSessionRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingTransactionRequest
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryRequest
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryResponse
import pl.dorlelor.square.app.network.client.SessionClient

/**
 * Thin adapter over the session client's parking API. Each call is forwarded as is, with no
 * caching or retry, so client errors reach callers unchanged. accountId is fixed at construction
 * and may be null.
 */
class ParkingApiRepository(
    private val sessionClient: SessionClient,
    private val accountId: String?,
) : ParkingRepositoryFacade, ParkingHistorySource {
    override suspend fun fetchAll(): ParkingSettingsDto =
        sessionClient.parkingFeature().getServiceStatus(LoginParams())

    override suspend fun fetchCurrentParkingById(parkingId: String): CurrentParkingDto =
        sessionClient.parkingFeature().getVehicles(parkingId)

    override suspend fun fetchCurrentParkings(): CurrentParkingsDto =
        sessionClient.parkingFeature().checkCurrentParking()

    override suspend fun fetchCities(): CitiesDto =
        sessionClient.parkingFeature().getAllCities(LoginParams())

    override suspend fun fetchParkings(): ZonesDto =
        sessionClient.parkingFeature().getParkings(LoginParams())

    override suspend fun fetchVehicleById(vehicleId: String): VehiclesDto =
        sessionClient.parkingFeature().getVehicleById(vehicleId, LoginParams())

    override suspend fun fetchCurrent(): VehicleDetailsDto =
        sessionClient.parkingFeature().activateAccount(LoginParams())

    /**
     * A null coordinates value sends both latitude and longitude as null, so the request still
     * goes out without a position.
     */
    override suspend fun getCities(coordinates: LocationCoordinates?): CitiesDto {
        return sessionClient.parkingFeature().getCities(
            LocationRequest(
                latitude = coordinates?.latitude,
                longitude = coordinates?.longitude
            )
        )
    }

    override suspend fun getParkingHistory(request: ParkingHistoryRequest): ParkingHistoryResponse =
        sessionClient.parkingFeature().getParkingHistory(request)

    /**
     * cityId is always sent. Coordinates behave as in getCities, where null gives null latitude
     * and longitude.
     */
    override suspend fun getZones(cityId: String, coordinates: LocationCoordinates?): ZonesDto {
        return sessionClient.parkingFeature().getZones(
            CityLocationRequest(
                cityId,
                latitude = coordinates?.latitude,
                longitude = coordinates?.longitude
            )
        )
    }

    override suspend fun addVehicle(request: ParkingAddVehicleRequest): VehicleDetailsDto =
        sessionClient.parkingFeature().addVehicle(request)

    /**
     * accountId comes from the constructor rather than from the call, so it is null whenever the
     * repository was built without one.
     */
    override suspend fun extendParking(parkingId: String, vehicleId: String?, licensePlate: String?, duration: Duration?, limitType: ParkingLimitType?): ParkingSessionDto {
        val request = ParkingSessionRequest(
            licensePlate = licensePlate,
            parkingDuration = duration,
            accountId = accountId,
            limitType = limitType
        )

        return sessionClient.parkingFeature().extendParking(parkingId, request)
    }

    override suspend fun stopParking(parkingId: String): ParkingSessionDto =
        sessionClient.parkingFeature().stopParking(parkingId)

    override suspend fun getParkingById(duration: Duration): ParkingDurationResponse =
        sessionClient.parkingFeature().deactivateParking(ParkingDurationRequest(duration = duration))

    override suspend fun deleteVehicle(id: String): VehicleDetailsDto =
        sessionClient.parkingFeature().deleteVehicle(id)

    /**
     * Here accountId is the parameter, which shadows the constructor property of the same name.
     */
    override suspend fun removeVehicle(accountId: String): VehicleDetailsDto =
        sessionClient.parkingFeature().deactivateAccount(accountId, LoginParams())

    /**
     * The return type is inferred from the client call. The zone id goes as a separate argument,
     * and confirmed travels unchanged inside the request.
     */
    override suspend fun startParking(
        zoneId: String,
        duration: Duration?,
        licensePlate: String?,
        limitType: ParkingLimitType?,
        confirmed: Boolean
    ) = sessionClient.parkingFeature().startParking(
        zoneId,
        ParkingTransactionRequest(
            duration = duration,
            licensePlate = licensePlate,
            limitType = limitType,
            confirmed = confirmed
        )
    )

    override suspend fun updateVehicleDetails(vehicleId: String, request: ParkingAddVehicleRequest): VehicleDetailsDto =
        sessionClient.parkingFeature().editVehicle(vehicleId, request)
}
