/*
 * Drives ErrorInterceptor.processSecondStage with a file request marked "Works-offline-with-etag"
 * and checks when the cached file stands in for the network's answer. The storage stub keeps
 * entries in a map and answers read by whether a path is in a set. This lets the test control both
 * the cache entry and whether its file still exists.
 */
package pl.dorlelor.square.app.network.interceptor.error

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.repository.storage.StorageRepository
import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.network.DownloadFileResponse
import pl.dorlelor.square.lib.network.Request

/** Files fetched with "Works-offline-with-etag" (FileApiClient): the cached file stands in when the network fails. */
class OfflineEtagFallbackTest {
    /**
     * secure holds the cache entry under "etag_" plus the URL. files stands for the paths that
     * exist on disk.
     */
    private val secure = mutableMapOf<String, String>()
    private val files = mutableSetOf<String>()
    private val storage = object : StorageRepository {
        override suspend fun delete(key: String): String? = secure.remove(key)
        override suspend fun writeSecure(key: String, value: String) { secure[key] = value }
        override suspend fun write(key: String, value: String) { secure[key] = value }
        override suspend fun readSecure(key: String): String? = secure[key]
        override suspend fun read(key: String) = key in files
    }
    private val interceptor = ErrorInterceptor(storage)

    @Test
    fun offlineDownloadsFallBackToTheCachedFile() = runBlocking {
        val url = "https://h/v004/Content/file"
        val sent = mutableListOf<Request>()
        // Each stage records the request it is handed, so the test can see which headers actually
        // go out.
        fun stage(answer: () -> DownloadFileResponse) = object : RequestPipeline.SecondStage {
            override val request = Request(url, headers = mapOf("Works-offline-with-etag" to "1", "Accept-Language" to "pl"))
            override suspend fun handleResponse(response: Request): DownloadFileResponse { sent += response; return answer() }
        }
        val offline = stage { throw java.io.IOException("offline") }

        // nothing cached: the network failure reaches the caller
        assertEquals("offline", runCatching { interceptor.processSecondStage(offline) }.exceptionOrNull()?.message)
        // The marker header is removed before forwarding, and only Accept-Language remains.
        assertEquals(mapOf("Accept-Language" to "pl"), sent.single().headers)

        // The cache entry is a JSON pair: the etag first, then the cached file's path.
        secure["etag_$url"] = """{"first":"W/\"1\"","second":"/cache/file.json"}"""
        files += "/cache/file.json"
        assertEquals("/cache/file.json", interceptor.processSecondStage(offline).filePath.path)
        // A 500 answer also falls back to the cached path, while a 200 answer comes back as the
        // very same object.
        val serverError = interceptor.processSecondStage(stage { DownloadFileResponse(500, emptyMap(), FilePath("")) })
        assertEquals("/cache/file.json", serverError.filePath.path)
        val fresh = DownloadFileResponse(200, emptyMap(), FilePath("/tmp/new.json"))
        assertSame(fresh, interceptor.processSecondStage(stage { fresh }))

        // a cache entry whose file is gone is dropped
        files.clear()
        assertEquals("offline", runCatching { interceptor.processSecondStage(offline) }.exceptionOrNull()?.message)
        // Once the cached file is missing, the network error passes through and the entry is left
        // as an empty string rather than deleted.
        assertEquals("", secure["etag_$url"])
    }
}
