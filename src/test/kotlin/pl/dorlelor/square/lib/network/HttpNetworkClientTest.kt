/*
 * Starts a local HttpServer on a free port. The server records each request and answers by path: a
 * 422 with JSON, a PDF whose Content-Disposition names a path with "../", a PDF without a name, a
 * truncated body, or a 404. Each test drives the real client through await, which blocks until its
 * Callback2 fires. Together the tests pin down what the client treats as a response, what it
 * treats as an error, where downloads land and that a broken download leaves no file.
 */
package pl.dorlelor.square.lib.network

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.api.ConditionalResponseException
import pl.dorlelor.square.app.integration.FileResolverImpl
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.LibraryException
import pl.dorlelor.square.lib.MessageException
import pl.dorlelor.square.lib.StorageType

/** The bank client's transport: every HTTP status reaches the caller as a response, transport failures as errors; downloads are named and stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpNetworkClientTest {

    /**
     * One entry per request: method, URI, body and the X-Client-Hash header. A missing header
     * shows as "null".
     */
    private val received = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port, which base reads back. A backlog of 0 means the
     * system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            received += exchange.requestMethod + " " + exchange.requestURI + " " + exchange.requestBody.readBytes().decodeToString() +
                " " + exchange.requestHeaders.getFirst("X-Client-Hash")
            // Matches by suffix, so both v004/Users/cut and File/get/cut are cut off.
            if (exchange.requestURI.path.endsWith("/cut")) {
                // The connection drops after six of the hundred bytes the headers promise.
                exchange.sendResponseHeaders(200, 100)
                exchange.responseBody.write("%PDF-3".encodeToByteArray())
                // Closing with fewer bytes written than declared can throw, and that must not end
                // the handler with an error.
                runCatching { exchange.close() }
                return@createContext
            }
            // Goes by the path alone, so any query string has no effect on the answer.
            val (code, headers, body) = when (exchange.requestURI.path) {
                "/v004/Transfers/domestic" -> Triple(422, mapOf("Content-Type" to "application/json"), """[{"error":10054}]""")
                "/File/get/statement" -> Triple(200, mapOf("Content-Type" to "application/pdf", "Content-Disposition" to "attachment; filename=\"../docs/wyciag.pdf\""), "%PDF-1")
                "/File/get/plain" -> Triple(200, mapOf("Content-Type" to "application/pdf"), "%PDF-2")
                else -> Triple(404, emptyMap(), "")
            }
            headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            val bytes = body.encodeToByteArray()
            // For HttpServer, -1 means no body at all (the 404). Otherwise the exact length is
            // declared.
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            // Closing the body stream ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/"
    /**
     * The resolver gets the Robolectric application, whose cacheDir and filesDir the download
     * tests compare against.
     */
    private val client = HttpNetworkClient.createClient(null, false, null, emptyList(), emptyList(), FileResolverImpl(RuntimeEnvironment.getApplication()), null)

    @After
    fun stop() = server.stop(0)

    /**
     * Turns the callback into a blocking result. If neither method fires within 20 s, get throws
     * and the test fails.
     */
    private fun <T> await(call: (Callback2<T>) -> Unit): Result<T> {
        val result = CompletableFuture<Result<T>>()
        call(object : Callback2<T>() {
            override fun onSuccess(value: T) { result.complete(Result.success(value)) }
            override fun onError(exception: LibraryException) { result.complete(Result.failure(exception)) }
        })
        return result.get(20, TimeUnit.SECONDS)
    }

    @Test
    fun statusCodesAreResponsesAndTransportFailuresAreErrors() {
        val post = Request(base + "v004/Transfers/domestic", Request.HttpMethod.POST, mapOf("X-Client-Hash" to "hash"), """{"amount":"1.00"}""")
        // A 422 still arrives through onSuccess, as a Response with its code and body.
        val response = await<Response> { client.request(post, it) }.getOrThrow()
        assertEquals(422, response.httpCode)
        assertEquals("""[{"error":10054}]""", response.body)
        // Shows that the body and the caller's header reached the server unchanged.
        assertEquals(listOf("""POST /v004/Transfers/domestic {"amount":"1.00"} hash"""), received)

        // An ftp URL fails in the client without reaching the server.
        assertTrue(await<Response> { client.request(Request("ftp://127.0.0.1/x"), it) }.exceptionOrNull() is LibraryException)
        // The URL is built while the port is still known. After the stop, the connection is
        // refused.
        val closed = "http://127.0.0.1:${server.address.port}/".also { server.stop(0) }
        assertTrue(await<Response> { client.request(Request(closed + "v004/Users/profile"), it) }.exceptionOrNull() is MessageException)
        // Only the POST reached the server; the two failing calls did not.
        assertEquals(1, received.size)
    }

    @Test
    fun downloadsTakeTheServerNameOrTheCallersAndRefuseErrors() {
        // The server's file name wins over the caller's "ignored.pdf". Its "../docs/" part is
        // dropped, so the file lands directly in cacheDir.
        val statement = await<DownloadFileResponse> { client.requestWithKey(Request(base + "File/get/statement"), StorageType.CACHE, "ignored.pdf", it) }.getOrThrow()
        val file = File(statement.filePath.path)
        assertEquals(File(RuntimeEnvironment.getApplication().cacheDir, "wyciag.pdf").absolutePath, file.absolutePath)
        assertEquals("%PDF-1", file.readText())

        // Without Content-Disposition the caller's name is used, and StorageType.FILES puts the
        // file in filesDir.
        val named = await<DownloadFileResponse> { client.requestWithKey(Request(base + "File/get/plain"), StorageType.FILES, "potwierdzenie.pdf", it) }.getOrThrow()
        assertEquals(File(RuntimeEnvironment.getApplication().filesDir, "potwierdzenie.pdf").absolutePath, named.filePath.path)
        assertEquals("%PDF-2", File(named.filePath.path).readText())

        val missing = await<DownloadFileResponse> { client.requestWithKey(Request(base + "File/get/none"), StorageType.CACHE, null, it) }.exceptionOrNull()
        // Unlike request, a download turns a 404 into an error that carries its status code.
        assertEquals(404, (missing as ConditionalResponseException).statusCode)
    }

    @Test
    fun aBodyCutOffMidwayIsAnErrorAndLeavesNoFile() {
        // The same truncated reply is an error both as a plain request and as a download.
        assertTrue(await<Response> { client.request(Request(base + "v004/Users/cut"), it) }.exceptionOrNull() is MessageException)
        val cut = await<DownloadFileResponse> { client.requestWithKey(Request(base + "File/get/cut"), StorageType.CACHE, "cut.pdf", it) }
        assertTrue(cut.exceptionOrNull() is MessageException)
        // The partly written download must not stay on disk under the caller's name.
        assertFalse(File(RuntimeEnvironment.getApplication().cacheDir, "cut.pdf").exists())
    }
}
