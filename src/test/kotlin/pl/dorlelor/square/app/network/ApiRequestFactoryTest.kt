/*
 * Checks how ApiRequestFactory turns a configuration and a device description into requests: the
 * URL joined from base URL, path and query, JSON bodies, fixed headers, and the User-Agent and
 * timeout that depend on the environment and debug flag. A production factory and a localhost
 * debug factory are built from the same helper, and the rule for blank query values is also
 * checked on a bare Request.
 */
package pl.dorlelor.square.app.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleEditRequest
import pl.dorlelor.square.lib.network.Request

/** Request building: base URL + path + query, JSON bodies, headers, User-Agent and timeout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiRequestFactoryTest {
    /**
     * The model "Pixel", the ANDROID platform and isDeviceRooted returning true are the values
     * that show up in the User-Agent as "ANDROID;Pixel;" and "root=true"; the other fields only
     * satisfy the interface.
     */
    private val device = object : DeviceInformation {
        override val cloudId = "c"; override val model = "Pixel"; override val screenResolution = "1x1"
        override val uuid = "u"; override val installedPackages = emptyList<String>(); override val androidId = "a"
        override val platform = DeviceInformation.Platform.ANDROID; override val languageTag = "pl-PL"
        override val osVersion = "15"; override val language = "pl"; override val deviceBrand = "g"
        override fun hasNfc() = false
        override fun isDeviceRooted() = true
    }

    /**
     * Only the environment and the debug flag vary between factories; appVersion "3.7.1" reappears
     * in every User-Agent checked below.
     */
    private fun config(env: AppConfiguration2.Environment, debug: Boolean) = AppConfiguration2.create {
        it.appVersion = "3.7.1"; it.apiSalt = "s"; it.clientHash = "h"; it.apiUrl = "https://api.local/"
        it.environment = env; it.setDebug(debug)
    }

    @Test
    fun buildsRequestsFromTheConfiguration() {
        val factory = ApiRequestFactory(config(AppConfiguration2.Environment.PRODUCTION, false), device)
        // linkedMapOf keeps insertion order, so the query reads page then size. The caller's
        // "User-Agent" of "x" is replaced by the factory's own value, while "X-CONTEXT" passes
        // through unchanged.
        val get = factory.createGetRequest("v004/Transfers/history", linkedMapOf("page" to 2, "size" to 10), mapOf("User-Agent" to "x", "X-CONTEXT" to "k"))
        assertEquals("https://api.local/v004/Transfers/history?page=2&size=10", get.url)
        assertEquals("Mobile ANDROID;Pixel;3.7.1;root=true;;", get.headers["User-Agent"])
        assertEquals("application/json", get.headers["Content-Type"])
        assertEquals("k", get.headers["X-CONTEXT"])
        assertEquals(60, get.timeout)
        // A query entry with an empty key adds nothing, not even a "?".
        assertEquals("https://api.local/v004/Files", factory.createGetRequest("v004/Files", mapOf("" to 1)).url)

        val post = factory.createPostRequest("v004/Highways/vehicle", HighwaysVehicleEditRequest("3", "Audi", "A4"))
        assertEquals(Request.HttpMethod.POST, post.method)
        assertEquals("""{"category_id":"3","manufacturer":"Audi","model":"A4"}""", post.body)
        // A null PUT body is serialised as "{}", whereas the DELETE below carries no body at all.
        assertEquals("{}", factory.createPutRequest<HighwaysVehicleEditRequest>("v004/x", null).body)
        val delete = factory.createDeleteRequest("v004/Recipients/delete/id/7")
        assertEquals(Request.HttpMethod.DELETE, delete.method)
        assertNull(delete.body)

        val local = ApiRequestFactory(config(AppConfiguration2.Environment.LOCALHOST, true), device)
        val localGet = local.createGetRequest("v004/a")
        assertEquals(20, localGet.timeout)
        // With the debug flag set the User-Agent gains "debug=t" after its last semicolon, and
        // LOCALHOST lowers the timeout from 60 to 20.
        assertEquals("Mobile ANDROID;Pixel;3.7.1;root=true;;debug=t", localGet.headers["User-Agent"])

        // A blank value such as " " for q is dropped, leaving only page and size.
        val paged = Request("https://api.local/list").withQueryParam("page", "2").withQueryParam("size", "10").withQueryParam("q", " ")
        assertEquals("https://api.local/list?page=2&size=10", paged.url)
    }
}
