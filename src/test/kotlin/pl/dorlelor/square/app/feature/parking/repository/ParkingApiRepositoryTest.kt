/*
 * Checks that ParkingApiRepository, built over an ApiClient2 whose network is a stub, asks the
 * parking API for the vehicle list and decodes the answer. The stub network records each requested
 * URL in asked. It answers every request at once with a fixed two-vehicle body, so the test can
 * check both the path sent and the decoded list. The main dispatcher is swapped for an unconfined
 * one before the class runs and restored after it.
 */
package pl.dorlelor.square.app.feature.parking.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.parking.domain.VehicleListResponse
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** The hub's parking repository over the session client: the vehicle list the vehicle screens read is asked of the parking API and decoded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParkingApiRepositoryTest {
    /**
     * URLs in the order the stub network received them; the test expects exactly one.
     */
    private val asked = mutableListOf<String>()
    // the parking API: two vehicles, the second the default one
    private val network = object : NetworkApi by stub() {
        // Answers synchronously, before returning the no-op cancellable, so the repository's call
        // completes without any real I/O. The second vehicle omits name and type.
        override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
            asked += request.url
            callback.onSuccess(Response(200, emptyMap(), """{"vehicles":[{"id":"v1","license_plate":"KR12345","name":"Auto","type":"CAR","is_default":false},""" +
                """{"id":"v2","license_plate":"WA9876","is_default":true}]}"""))
        }
    }
    /**
     * The trailing lambda supplies an empty list. The configuration values give the client a base
     * URL and the other settings it is created with.
     */
    private val client = ApiClient2(AppConfiguration2.create { it.appVersion = "3.7.1"; it.apiUrl = "https://api.local/"; it.apiSalt = "s"; it.clientHash = "h" },
        object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }, network) { emptyList() }

    @Test
    fun vehicleListIsFetchedFromTheParkingApi() {
        // as AppRepositories builds it; the vehicle list screen reads getSettings
        val repository: ParkingRepositoryFacade = ParkingApiRepository(client, null)
        // The five-second timeout turns a callback that never arrives into a failure rather than a
        // hang. The cast fails if getSettings returns anything but a vehicle list.
        val vehicles = runBlocking { withTimeout(5000) { repository.getSettings() } } as VehicleListResponse

        // The query string is cut off before comparing, so only the path decides the match.
        assertEquals(listOf("https://api.local/v004/Parking/vehicles"), asked.map { it.substringBefore('?') })
        assertEquals(listOf("v1" to "KR12345", "v2" to "WA9876"), vehicles.vehicleList.map { it.vehicleId to it.licensePlate })
        assertEquals(listOf(false, true), vehicles.vehicleList.map { it.isDefault })
    }

    companion object {
        /**
         * With the unconfined dispatcher, work dispatched to Main starts in the calling thread, so
         * runBlocking can see it finish.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
