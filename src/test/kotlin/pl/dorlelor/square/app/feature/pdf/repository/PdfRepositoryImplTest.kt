/*
 * Runs PdfRepositoryImpl over a real ApiClient2 file API built on a fake NetworkApi and checks the
 * requests that reach the network. The fake records every request and answers before returning:
 * plain requests get an empty 200, and keyed downloads get a 200 with a fixed file path.
 * Robolectric supplies the Android application, and for the whole class the main dispatcher is
 * swapped for an unconfined one.
 */
package pl.dorlelor.square.app.feature.pdf.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.StorageType
import pl.dorlelor.square.lib.network.DownloadFileResponse
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** Stored files by id (ticket logos, message attachments): a fetch downloads the file with a cached GET, a delete sends DELETE. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PdfRepositoryImplTest {
    /**
     * Every request handed to the network, in order; it is cleared between the fetch and the
     * delete.
     */
    private val sent = mutableListOf<Request>()
    private val network = object : NetworkApi by stub() {
        // Records the request, then answers synchronously with an empty 200; the returned handle
        // does nothing on cancel.
        override fun request(request: Request, callback: Callback2<Response>) =
            Cancellable.NO_OP.also { sent += request; callback.onSuccess(Response(200, emptyMap(), "")) }
        // Keyed downloads get a 200 whose file path is what fetchPdfUrl must return.
        override fun requestWithKey(request: Request, keyStorageType: StorageType, keyStoragePath: String?, callback: Callback2<DownloadFileResponse>) =
            Cancellable.NO_OP.also { sent += request; callback.onSuccess(DownloadFileResponse(200, emptyMap(), FilePath("/files/logo.png"))) }
    }

    // as AppRepositories builds it, over the session client's file API
    private val repository = PdfRepositoryImpl(
        ApiClient2(
            AppConfiguration2.create { it.appVersion = "3.7.1"; it.apiUrl = "https://api.local/"; it.apiSalt = "s"; it.clientHash = "h" },
            object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false },
            network,
        ) { emptyList() }.fileSupport,
        stub(),
    )

    @Test
    fun fetchDownloadsTheFileAtThePathAndDeleteRemovesTheAttachment() = runBlocking {
        // The returned path is the fake download's file path, not the path that was requested.
        assertEquals("/files/logo.png", repository.fetchPdfUrl("/v004/Content/logo/id/7").path)
        // single fails unless the fetch sent exactly one request.
        val fetch = sent.single()
        assertEquals(Request.HttpMethod.GET, fetch.method)
        // The relative path is joined to the configured apiUrl without a doubled slash.
        assertEquals("https://api.local/v004/Content/logo/id/7", fetch.url)
        // Only the presence of this header is checked, not its value.
        assertEquals(true, "Works-offline-with-etag" in fetch.headers)

        sent.clear()
        // The id is placed in the attachment path as file_id/42.
        repository.deletePdf("42")
        val delete = sent.single()
        assertEquals(Request.HttpMethod.DELETE, delete.method)
        assertEquals("https://api.local/v004/File/deleteAttachment/file_id/42", delete.url)
    }

    companion object {
        /**
         * The main dispatcher is set once before any test and reset after all of them.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
