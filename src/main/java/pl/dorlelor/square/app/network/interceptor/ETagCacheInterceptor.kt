/*
 * Answers not-modified responses from secure storage keyed by URL. The first stage reads the ETag
 * stored for a URL, then the serialized response kept under "<etag>_<url>". The second stage reads
 * a JSON pair whose second value names a stored file. Other responses pass through untouched. When
 * a lookup throws, the ETag key is overwritten with an empty string and the request is sent once
 * more.
 */
package pl.dorlelor.square.app.network.interceptor

import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.serializer
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.repository.storage.StorageRepository
import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.app.network.SavedResponse
import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.LibraryException
import pl.dorlelor.square.lib.network.DownloadFileResponse
import pl.dorlelor.square.lib.network.Response2
import pl.dorlelor.square.lib.serialization.SerializationFailure
import pl.dorlelor.square.lib.serialization.WrappedSerializationException
import pl.dorlelor.square.lib.serialization.compactJson

class ETagCacheInterceptor(
    private val storageRepository: StorageRepository,
) : RequestPipeline {

    /**
     * For example, "/items" gives the key "etag_/items".
     */
    private fun etagKey(url: String): String {
        return "etag_$url"
    }

    override suspend fun processFirstStage(stage: RequestPipeline.FirstStage): Response2 {
        val response = stage.handleResponse2(stage.request)
        val url = stage.request.url

        // Only a not-modified answer needs the cache; anything else is returned as received.
        if (!response.isNotModified) {
            return response
        }

        val key = etagKey(url)
        try {
            val etag = storageRepository.readSecure(key) ?: return response
            // The response itself is stored under "<etag>_<url>".
            val json = storageRepository.readSecure("${etag}_$url")

            if (json != null) {
                val cached = try {
                    compactJson.decodeFromString(SavedResponse.serializer(), json)
                } catch (e: Throwable) {
                    // A decode error is rethrown unchanged if it is already a
                    // SerializationFailure, otherwise wrapped with the same message and cause.
                    if (e is SerializationFailure) throw e
                    throw WrappedSerializationException(e.message, e.cause)
                }
                val cachedResponse: Response2? = cached.toResponse()

                if (cachedResponse != null) {
                    return cachedResponse
                }
            }
            // With no stored body, or one that toResponse cannot turn into a response, the plain
            // not-modified response is returned.
            return response
        } catch (e: Exception) {
            SquareLogger.info("Not found cached response", e)
            // Blanking the ETag leaves an empty string as the value read on the next lookup for
            // this URL.
            storageRepository.write(key, "")
        }

        // Reached only through the catch; this second call's result is returned without another
        // cache check.
        return stage.handleResponse2(stage.request)
    }

    override suspend fun processSecondStage(stage: RequestPipeline.SecondStage): DownloadFileResponse {
        val response = stage.handleResponse(stage.request)
        if (!response.isNotModified) {
            return response
        }

        val key = etagKey(stage.request.url)

        try {
            val json = storageRepository.readSecure(key) ?: return response
            // The cached entry is a pair whose second value is the stored file name.
            val fileName = try {
                compactJson.decodeFromString(PairSerializer(String.serializer(), String.serializer()), json)
            } catch (e: Throwable) {
                if (e is SerializationFailure) throw e
                throw WrappedSerializationException(e.message, e.cause)
            }.second

            // Here read returns a Boolean, used as whether the named file is found. The file named
            // in the cached pair is preferred over the path the response already carries.
            if (storageRepository.read(fileName)) {
                return response.copy(filePath = FilePath(fileName))
            }

            if (storageRepository.read(response.filePath.path)) {
                return response
            }

            // Neither path is found, so this exception lands in the catch below, which blanks the
            // key and repeats the download.
            throw LibraryException(
                "Failed to find file at path: ${fileName}\n" +
                        "or filePath: ${response.filePath.path}\n"
            )
        } catch (e: Exception) {
            storageRepository.write(key, "")
        }

        return stage.handleResponse(stage.request)
    }

}
