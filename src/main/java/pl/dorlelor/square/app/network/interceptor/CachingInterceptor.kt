/*
 * Adds conditional-request caching to two pipeline stages: before sending, it reads the stored
 * E-Tag and Last-Modified for the request URL and attaches If-None-Match and If-Modified-Since
 * headers. After a response that is not "not modified" and carries an etag header, it stores the
 * new values. The first stage also stores the serialized response under a key built from the new
 * E-Tag and URL. The second stage instead stores the E-Tag together with the downloaded file's
 * path as a JSON pair. Storage keys are built from the URL, so both stages use the same per-URL
 * etag and last-modified entries.
 */
package pl.dorlelor.square.app.network.interceptor

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.repository.storage.StorageRepository
import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.app.network.SavedResponse
import pl.dorlelor.square.app.network.getHeaderValue
import pl.dorlelor.square.lib.network.DownloadFileResponse
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.network.Response2
import pl.dorlelor.square.lib.serialization.DeserializationException
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Interceptor to cache responses based on **E-Tag** (`etag`) and **Last-Modified** (`last-modified`).
 *
 * Last-Modified is only sent together with a stored E-Tag.
 */
public class CachingInterceptor(private val storage: StorageRepository) : RequestPipeline {
    override suspend fun sendRequest(request: Request2) = super.sendRequest(request)

    override suspend fun processFirstStage(stage: RequestPipeline.FirstStage): Response2 {
        val (url) = stage.request
        // Both values come from loadCacheValues, and either may be null when nothing was stored
        // for this URL.
        val (eTag, lastModified) = loadCacheValues(url)
        val modifiedRequest = stage.request.withConditionalHeaders(eTag, lastModified)
        val response = stage.handleResponse2(modifiedRequest)
        // if `notModified` don't save anything
        if (response.isNotModified) {
            return response
        }
        val newETag = response.headers.etag
        val newLastModified = response.headers.lastModified
        // Without a new etag header nothing is written, so any values stored earlier for this URL
        // stay in place.
        if (newETag != null) {
            // The writes run concurrently, and coroutineScope returns only after every write
            // finishes, or rethrows the first failure.
            coroutineScope {
                listOf(
                    async { storage.write(etagKey(url), newETag) },
                    async { newLastModified?.let { storage.write(lastModifiedKey(url), it) } },
                    async {
                        val value = SerializationConfig.jsonEncoder
                            .encodeToString(SavedResponse.fromResponse(response))
                        storage.writeSecure("${newETag}_$url", value)
                    }
                ).awaitAll()
            }
        }
        return response
    }

    override suspend fun processSecondStage(stage: RequestPipeline.SecondStage): DownloadFileResponse {
        val (url) = stage.request
        val (eTag, lastModified) = loadCacheValues(url)
        // A missing or empty stored value leaves the request unchanged, with no conditional
        // headers.
        val modifiedRequest = eTag?.takeIf { it.isNotEmpty() }?.let {
            // the stored value is a JSON pair of the E-Tag and the downloaded file's path
            val storedValues = try {
                SerializationConfig.jsonDecoder.decodeFromString<Pair<String?, String?>>(it)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw DeserializationException(e.message, e.cause)
            }
            stage.request.withConditionalHeaders(storedValues.first, lastModified)
        } ?: stage.request
        val response = stage.handleResponse(modifiedRequest)
        // if `notModified` don't save anything
        if (response.isNotModified) {
            return response
        }
        val newETag = response.headers.etag
        val newLastModified = response.headers.lastModified
        if (newETag != null) {
            coroutineScope {
                listOf(
                    async {
                        // The pair saved here is the same JSON shape that the decode above reads
                        // back on the next request.
                        val value = SerializationConfig.jsonEncoder.encodeToString(Pair(newETag, response.filePath.path))
                        storage.write(etagKey(url), value)
                    },
                    async { newLastModified?.let { storage.write(lastModifiedKey(url), it) } },
                ).awaitAll()
            }
        }
        return response
    }

    /**
     * Both reads start together, and the pair is built only after both have finished.
     */
    private suspend fun loadCacheValues(url: String): Pair<String?, String?> =
        coroutineScope {
            val eTagValue = async { storage.readSecure(etagKey(url)) }
            val lastModifiedValue = async { storage.readSecure(lastModifiedKey(url)) }
            Pair(eTagValue.await(), lastModifiedValue.await())
        }

    private fun Request2.withConditionalHeaders(
        eTag: String?,
        lastModified: String?
    ): Request2 {
        // An empty E-Tag counts as absent, and If-Modified-Since is only added alongside
        // If-None-Match.
        return eTag?.takeIf { it.isNotEmpty() }?.let { core ->
            val etagHeaders = mutableMapOf<String, String>()
            etagHeaders["If-None-Match"] = core
            lastModified?.let { etagHeaders["If-Modified-Since"] = it }
            // Map plus lets the new conditional headers replace any existing entries with the same
            // names.
            this.copy(headers = this.headers + etagHeaders)
        } ?: this
    }

    private fun etagKey(url: String) = "etag_$url"
    private fun lastModifiedKey(url: String) = "last-modified_$url"

    private val Map<String, String>.etag: String?
        get() = this.getHeaderValue("etag", true)

    private val Map<String, String>.lastModified: String?
        get() = this.getHeaderValue("last-modified", true)
}
