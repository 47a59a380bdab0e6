/*
 * Wraps the session API of an ApiClient for parking operations, each tied to the signed-in
 * profile's login. Every method first asks the mobile profile source for its status. When that
 * status is null, requireNotNull throws IllegalArgumentException, so no request is sent without a
 * profile. The login from the status then goes into a LoginParams or a request body along with the
 * method's arguments, and the session API's result is returned as it comes. The class keeps no
 * state of its own beyond its two injected dependencies.
 */
package pl.dorlelor.square.app.feature.parking.repository

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.LoginParams
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.parking.domain.CalculateParkingResponse
import pl.dorlelor.square.app.feature.parking.domain.CityLocationRequest
import pl.dorlelor.square.app.feature.parking.domain.LocationRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingDurationRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingLimitType
import pl.dorlelor.square.app.feature.parking.domain.ParkingSessionRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingTransactionRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingZonesResponse
import pl.dorlelor.square.app.network.client.ApiClient

/**
 * The public client supplies the session API for every call. The profile source supplies the
 * login, which is read afresh on each call rather than kept.
 */
internal class ParkingRepositoryImpl(
    private val publicClient: ApiClient,
    private val mobileProfileRepository: MobileProfileDataSource,
) : ParkingDataSource {
    /**
     * Sends only the login to the session API's getServiceStatus call and returns that status.
     */
    override suspend fun fetchAll() =
        requireNotNull(mobileProfileRepository.getStatus()).let { model ->
            publicClient.getSessionApi().getServiceStatus(
                params = LoginParams(login = model.login),
            )
        }

    override suspend fun getVehicles() =
        requireNotNull(mobileProfileRepository.getStatus()).let { model ->
            publicClient.getSessionApi().getVehicles(
                params = LoginParams(login = model.login),
            )
        }

    /**
     * Sends only the login to the session API's stopParking call and returns its result.
     */
    override suspend fun getZones() =
        requireNotNull(mobileProfileRepository.getStatus()).let { model ->
            publicClient.getSessionApi().stopParking(
                params = LoginParams(login = model.login),
            )
        }

    /**
     * The plate goes unchanged into the licencePlate argument, next to the login params, for the
     * isParkingInProgress call.
     */
    override suspend fun getVehicleById(licensePlate: String) =
        requireNotNull(mobileProfileRepository.getStatus()).let { model ->
            publicClient.getSessionApi().isParkingInProgress(
                licencePlate = licensePlate,
                params = LoginParams(login = model.login),
            )
        }

    /**
     * Builds a duration request with the given id in cityId and a null duration, then sends it
     * through extendParking.
     */
    override suspend fun getParkingById(id: Long) =
        requireNotNull(mobileProfileRepository.getStatus()).let { model ->
            publicClient.getSessionApi().extendParking(
                request =
                    ParkingDurationRequest(
                        login = model.login,
                        cityId = id,
                        duration = null,
                    ),
            )
        }

    /**
     * The start-and-stop details' form: the chosen duration goes in the same request, with no id, to the same
     * extendParking call.
     */
    override suspend fun getParkingById(duration: Duration?) =
        requireNotNull(mobileProfileRepository.getStatus()).let { model ->
            publicClient.getSessionApi().extendParking(
                request = ParkingDurationRequest(login = model.login, duration = duration),
            )
        }

    /**
     * No argument besides the login is sent to checkCurrentParking.
     */
    override suspend fun checkCurrentParking() =
        requireNotNull(mobileProfileRepository.getStatus()).let { model ->
            publicClient.getSessionApi().checkCurrentParking(
                params = LoginParams(login = model.login),
            )
        }

    /**
     * Same pattern, with the login params passed positionally to getSettings.
     */
    override suspend fun getSettings() =
        requireNotNull(mobileProfileRepository.getStatus()).let { model ->
            publicClient.getSessionApi().getSettings(
                LoginParams(login = model.login),
            )
        }

    override suspend fun startParking(licensePlate: String, location: LocationCoordinates?): ParkingZonesResponse {
        // The licensePlate argument fills the request's idCity field. With a null location,
        // latitude and longitude are both null, and the request is still sent to getZones.
        return requireNotNull(mobileProfileRepository.getStatus()).let { model ->
            val request =
                CityLocationRequest(
                    idCity = licensePlate,
                    login = model.login,
                    latitude = location?.latitude,
                    longitude = location?.longitude,
                )
            publicClient
                .getSessionApi()
                .getZones(request)
        }
    }

    /**
     * The id is passed to calculateParking as its own first argument, outside the body. The body
     * carries the login, duration, plate, the limitType as transactionType, and the skipFundsCheck
     * flag.
     */
    override suspend fun createParkingSession(id: String, duration: Duration?, licensePlate: String, limitType: ParkingLimitType, skipFundsCheck: Boolean): CalculateParkingResponse {
        return requireNotNull(mobileProfileRepository.getStatus()).let { model ->
            val request = ParkingTransactionRequest(
                login = model.login,
                duration = duration,
                licensePlate = licensePlate,
                transactionType = limitType,
                skipFundsCheck = skipFundsCheck,
            )
            publicClient
                .getSessionApi()
                .calculateParking(id, request)
        }
    }

    /**
     * The zoneId is passed to startParking apart from the body. The body holds the login, plate,
     * duration and the limitType as transactionType.
     */
    override suspend fun extendParking(
        zoneId: String,
        cost: String,
        licensePlate: String,
        duration: Duration?,
        limitType: ParkingLimitType
    ) = requireNotNull(mobileProfileRepository.getStatus()).let { model ->
        val request = ParkingSessionRequest(
            login = model.login,
            licensePlate = licensePlate,
            duration = duration,
            transactionType = limitType
        )

        publicClient
            .getSessionApi()
            .startParking(zoneId, request)
    }

    /**
     * As in startParking, a null location sends null latitude and longitude, here to getCities.
     * The result is returned typed as Any.
     */
    override suspend fun getNearbyZones(location: LocationCoordinates?): Any {
        return requireNotNull(mobileProfileRepository.getStatus()).let { model ->
            val request =
                LocationRequest(
                    login = model.login,
                    latitude = location?.latitude,
                    longitude = location?.longitude,
                )
            publicClient
                .getSessionApi()
                .getCities(request)
        }
    }

    /**
     * The parking id and the login params go to finishParking, and its result is returned typed as
     * Any.
     */
    override suspend fun stopParking(parkingId: String): Any {
        return requireNotNull(mobileProfileRepository.getStatus()).let { model ->
            publicClient
                .getSessionApi()
                .finishParking(parkingId, LoginParams(login = model.login))
        }
    }
}
