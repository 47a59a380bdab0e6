package pl.dorlelor.square.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.feature.pushnotification.service.PushNotificationService
import pl.dorlelor.square.app.integration.BehaviourPushHandler
import pl.dorlelor.square.app.push.PushMode
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.StorageType
import pl.dorlelor.square.lib.config.ApiEndpoints
import pl.dorlelor.square.lib.network.DownloadFileResponse
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** Push routing: each push reports the user's behaviour (marketing messages and confirmations only), then silent pushes are shown and normal ones fetched. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppNotificationHandlerTest {

    private val sent = mutableListOf<Request>()
    private val network = object : NetworkApi {
        override fun request(request: Request, callback: Callback2<Response>): Cancellable = Cancellable.NO_OP.also { sent += request }
        override fun requestWithKey(request: Request, type: StorageType, path: String, callback: Callback2<DownloadFileResponse>) = error("no download")
    }
    private val device = object : DeviceInformation {
        override val cloudId = "cloud"; override val model = "Pixel 8"; override val screenResolution = "1080x2400"
        override val uuid = "uuid"; override val installedPackages = emptyList<String>(); override val androidId = "aid"
        override val platform = Platform.ANDROID; override val languageTag = "pl-PL"; override val osVersion = "15"
        override val language = "pl"; override val deviceBrand = "google"
        override fun hasNfc() = false
        override fun isDeviceRooted() = true
    }
    private val configuration = AppConfiguration2.create {
        it.appVersion = "3.7.1"; it.apiUrl = ApiEndpoints.baseUrl; it.apiSalt = "salt"; it.clientHash = "hash"
    }
    private val handler = BehaviourPushHandler(network, device, configuration)
    private val calls = mutableListOf<String>()
    private var registered = true
    private val service = object : PushNotificationService {
        override fun setBadgeCount(count: Int) = Unit
        override fun getToken(id: String) = if (id.contains("NewBlikTransaction")) PushMode.SILENT else PushMode.NORMAL
        override fun isRegistered(id: String) = registered
        override fun cancelNotification(id: String) = Unit
        override suspend fun fetchMessages(id: String) { calls += "fetch" }
        override fun showNotification(id: String) { calls += "show" }
    }
    private val context: Context = RuntimeEnvironment.getApplication()
    private val app = AppNotificationHandler(handler, service, context)

    private fun foreground(inForeground: Boolean) {
        val info = ActivityManager.RunningAppProcessInfo().apply {
            processName = context.packageName
            importance = if (inForeground) ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND else ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }
        shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(info))
    }

    private fun push(type: String, id: String = """"id_push":42,""") =
        """{"login":"jan.kowalski","events":[{"event_type":"$type",$id"code_confirmation":null,"title":"t","body":"b"}]}"""

    @Test
    fun marketingAndConfirmationPushesAreReported() = runBlocking {
        app.handleNotification(push("MarketingMessage"))
        assertEquals(listOf("fetch"), calls)
        val marketing = sent.single()
        assertEquals(ApiEndpoints.baseUrl + "v004/Users/behaviour?login=jan.kowalski", marketing.url)
        assertEquals(Request.HttpMethod.POST, marketing.method)
        assertEquals("hash", marketing.headers["X-Client-Hash"])
        assertEquals("Mobile 15;Pixel 8;3.7.1;root=true;;", marketing.headers["User-Agent"])
        assertEquals("""{"type":"NOTIFICATION","event_parameters":{"marketing_message":{"notification_id":"42","status":"SUBMITTED"}}}""", marketing.body)

        app.handleNotification(push("ConfirmationPin"))
        assertEquals("""{"type":"PUSH","event_parameters":{"push_info":{"push_id":"42","status":"SUBMITTED"}}}""", sent.last().body)
        assertEquals(2, sent.size)
    }

    @Test
    fun silentPushIsShownAndFetchedOnlyInTheBackgroundWhenRegistered() = runBlocking {
        foreground(false)
        app.handleNotification(push("NewBlikTransaction"))
        assertEquals(listOf("fetch", "show"), calls)
        calls.clear()
        foreground(true)
        app.handleNotification(push("NewBlikTransaction"))
        registered = false
        foreground(false)
        app.handleNotification(push("NewBlikTransaction"))
        assertEquals(listOf("show", "show"), calls)
    }

    @Test
    fun otherPushesAndBrokenPayloadsReportNothing() {
        handler.handlePush(push("NewBlikTransaction"))
        handler.handlePush(push("MarketingMessage", id = ""))
        handler.handlePush("""{"login":"jan.kowalski","events":[]}""")
        handler.handlePush("not json")
        assertTrue(sent.isEmpty())
    }
}
