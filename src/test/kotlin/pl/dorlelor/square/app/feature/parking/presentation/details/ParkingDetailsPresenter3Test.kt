/*
 * Runs ParkingDetailsPresenter3 with no parking given, through the real ApiClient2 and
 * ParkingRepositoryImpl over a fake NetworkApi. The fake records each path and answers at once:
 * the running session, a service status with maintenance information enabled, or an empty object.
 * The test stacks the presenter and runs parkingSession. It then checks which endpoints were
 * called and in what order, that the items match the factory's output for the same details, and
 * that the form keeps those details.
 */
package pl.dorlelor.square.app.feature.parking.presentation.details

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.util.formatter.UpperCaseVehicleFormatter
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.parking.domain.CityResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.app.feature.parking.domain.ParkingType
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.feature.parking.repository.ParkingRepositoryImpl
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.serialization.compactJson

/** Parking details opened without a parking (as the presentation factory opens them): the session running now is asked of the parking API and shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParkingDetailsPresenter3Test {
    /**
     * In this fixture the zone starts and ends at the session's start.
     */
    private val start = Instant.parse("2024-05-10T08:00:00Z")
    /**
     * An in-progress TIME session with canExtend true, so the extend command is expected.
     */
    private val running = CheckCurrentParkingResponse(isInProgress = true, details = CheckCurrentParkingResponse.Details(
        canExtend = true, startTime = start, stopTime = Instant.parse("2024-05-10T10:30:00Z"), transactionType = ParkingType.TIME,
        vehicle = VehicleResponse(licensePlate = "wa12345", isDefault = true), city = CityResponse("c1", "Kraków"),
        zone = ParkingGroup.Zone("z1", start, start, name = "Strefa A", permittedParkingTypes = listOf(ParkingType.TIME)),
        currentPrice = Money.of("3.00", "PLN"), blockedAmount = Money.of("12.50", "PLN")))

    /**
     * Paths after the v004 prefix, without the query.
     */
    private val asked = mutableListOf<String>()
    // the parking API: the running session, the service status (maintenance information on) and "{}" for the rest
    private val network = object : NetworkApi by stub() {
        // The callback is called before request returns, so each response is delivered inside the
        // call. The returned handle is NO_OP.
        override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
            // Removing the prefix and the query leaves, for example, Parking/checkCurrentParking.
            asked += request.url.substringAfter("v004/").substringBefore('?')
            // The session is encoded with the app's compactJson, so decoding it gives back details
            // equal to running.details.
            callback.onSuccess(Response(200, emptyMap(), when {
                "checkCurrentParking" in request.url -> compactJson.encodeToString(CheckCurrentParkingResponse.serializer(), running)
                "serviceStatus" in request.url -> """{"is_maintenance_information_enabled":true}"""
                else -> "{}"
            }))
        }
    }
    /**
     * The client is built from a configuration with a local API URL and a device that reports
     * Android and is not rooted.
     */
    private val client = ApiClient2(AppConfiguration2.create { it.appVersion = "3.7.1"; it.apiUrl = "https://api.local/"; it.apiSalt = "s"; it.clientHash = "h" },
        object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }, network) { emptyList() }
    /**
     * Only getStatus is given behavior on the profile source.
     */
    private val profile = object : MobileProfileDataSource by stub() { override suspend fun getStatus() = MobileProfileModel(login = "jan") }

    // as AppPresentationFactory.createDetailsParkingPresentation builds it
    private val presenter = ParkingDetailsPresenter3(resultFactory = { stub() }, presentationFactory = stub(),
        repository = ParkingRepositoryImpl(client, profile), currentParking = null, licensePlateFormatter = UpperCaseVehicleFormatter,
        presentationRefresher = stub(), dateTimeProvider = stub(), isActive = false)
    /**
     * This undoes the stacking done in the test.
     */
    @After fun leave() { presenter.lifecycle.setStacked(false) }

    @Test
    fun withoutAGivenParkingTheRunningSessionIsFetchedAndShown() {
        // The presenter is stacked before parkingSession runs.
        presenter.lifecycle.setStacked(true)
        // The result must be ParkingDetailsItems, otherwise the cast throws.
        val items = runBlocking { withTimeout(5000) { presenter.parkingSession.runSuspending() } } as ParkingDetailsItems

        // Exactly two requests: the current parking check first, then the service status.
        assertEquals(listOf("Parking/checkCurrentParking", "Parking/serviceStatus"), asked)
        // Only the item counts are compared, against the factory's output with the header shown.
        assertEquals(ParkingDetailsFactory(UpperCaseVehicleFormatter).createItems(running.details!!, showHeader = true).items.size, items.items.size)
        // The extend button comes from canExtend in the fetched session.
        assertEquals(ParkingDetailsCommand.ExtendCommand, items.timer.button?.action)
        // The fetched details are also stored on the presenter's form.
        assertEquals(running.details, presenter.form.parkingDetails)
    }

    /**
     * Main is replaced by Unconfined for the whole class and restored afterwards.
     */
    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
