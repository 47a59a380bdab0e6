/*
 * Turns failed HTTP responses into exceptions. For file downloads, it swaps in a locally cached
 * file when the server reports not-modified, or, for requests that opt in, when the request fails.
 * The first stage decodes the error body, passes it to every registered ErrorHandler and throws
 * ApiException. The second stage picks a strict path or an offline path based on a request header.
 * Both download paths end in readCachedResponse, which maps the etag entry in StorageRepository to
 * a file path and clears that entry when it cannot be used.
 */
package pl.dorlelor.square.app.network.interceptor.error

import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.serializer
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.api.ConditionalResponseException
import pl.dorlelor.square.app.common.domain.ErrorListResponse
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.repository.storage.StorageRepository
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.app.network.interceptor.error.api.ErrorHandler
import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.LibraryException
import pl.dorlelor.square.lib.network.DownloadFileResponse
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.serialization.DeserializationException
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Handlers run in the order passed, and each sees the same decoded error list before ApiException
 * is thrown.
 */
class ErrorInterceptor(
    private val storageRepository: StorageRepository,
    private vararg val handlers: ErrorHandler
) : RequestPipeline {

    override suspend fun processFirstStage(firstStage: RequestPipeline.FirstStage): Response {
        val request = firstStage.request
        val response = firstStage.handleResponse2(request)

        return when {
            // Not-modified responses pass through untouched. Only other unsuccessful ones reach
            // handleErrorResponse, which throws on every path.
            response.isNotModified -> response
            !response.isSuccessful -> {
                handleErrorResponse(firstStage.request, response)
                response
            }
            else -> {
                response
            }
        }
    }

    override suspend fun processSecondStage(secondStage: RequestPipeline.SecondStage): DownloadFileResponse {
        val request = secondStage.request
        // The marker header only selects the offline path, and it is removed so it is not sent
        // with the request.
        return if (request.headers.containsKey("Works-offline-with-etag")) {
            val filteredRequest = request.copy(headers = request.headers.minus("Works-offline-with-etag"))
            interceptOfflineEtag(secondStage, filteredRequest)
        } else {
            interceptWithRetry(secondStage, request)
        }
    }

    private fun handleErrorResponse(request: Request, response: Response) {
        // Any failure of the list decode, including the NetworkException rewrap, is swallowed by
        // runCatching. The code then tries a single ErrorResponse instead and wraps it as a
        // one-item list.
        val errors = runCatching {
            try {
                SerializationConfig.compactJson.decodeFromString(ErrorListResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }.getOrNull() ?: ErrorListResponse(
            errors = listOf(
                runCatching {
                    try {
                        SerializationConfig.compactJson.decodeFromString(ErrorResponse.serializer(), response.body)
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    }
                }.getOrElse {
                    // A body that matches neither shape ends here, carrying the raw status code
                    // and body.
                    throw ConditionalResponseException(response.httpCode, response.body)
                }
            )
        )
        handlers.forEach { handler ->
            handler.handleError(request, response, errors)
        }
        // This is reached only after all handlers return, so a handler that throws stops the later
        // handlers and this ApiException.
        throw ApiException(response.httpCode, errors.errors)
    }

    private suspend fun interceptWithRetry(
        secondStage: RequestPipeline.SecondStage,
        request: Request
    ): DownloadFileResponse {
        return runCatching {
            secondStage.handleResponse(request)
        }.fold(
            onSuccess = { it },
            onFailure = { e ->
                when {
                    // Only a not-modified ConditionalResponseException is recovered; every other
                    // failure is rethrown unchanged.
                    e is ConditionalResponseException && e.isNotModified -> {
                        val response = runCatching {
                            // The response built here carries only the status code.
                            // readCachedResponse fills in the file path, and a null result
                            // rethrows the original exception.
                            val clientResponse = DownloadFileResponse(
                                httpCode = e.statusCode,
                                headers = emptyMap(),
                                filePath = FilePath("")
                            )
                            readCachedResponse(secondStage, request, clientResponse)
                        }.getOrThrow() ?: throw e
                        // This return leaves interceptWithRetry directly, because fold and its
                        // lambdas are inline.
                        return response
                    }
                    else -> throw e
                }
            }
        )
    }

    // Falls back to the cached file when the request fails or returns an error response
    private suspend fun interceptOfflineEtag(
        secondStage: RequestPipeline.SecondStage,
        request: Request
    ): DownloadFileResponse {
        try {
            val clientResponse = secondStage.handleResponse(request)
            // Error responses other than not-modified are replaced by the cached file, or returned
            // unchanged when no cache entry is usable.
            return if (!clientResponse.isSuccessful && !clientResponse.isNotModified) {
                readCachedResponse(secondStage, request, clientResponse) ?: clientResponse
            } else {
                clientResponse
            }
        } catch (e: ConditionalResponseException) {
            val clientResponse = DownloadFileResponse(
                httpCode = e.statusCode,
                headers = emptyMap(),
                filePath = FilePath("")
            )
            val newResponse = readCachedResponse(secondStage, request, clientResponse)
                ?: throw e
            return newResponse
        } catch (e: Exception) {
            // A failure with no HTTP status gets code 0, and any cached response returned here
            // keeps that code.
            val response = DownloadFileResponse(
                httpCode = 0,
                headers = emptyMap(),
                filePath = FilePath("")
            )

            val newResponse = readCachedResponse(secondStage, request, response)
                ?: throw e
            return newResponse
        }
    }

    private suspend fun readCachedResponse(
        secondStage: RequestPipeline.SecondStage,
        request: Request,
        clientResponse: DownloadFileResponse
    ): DownloadFileResponse? {
        // The entry is keyed by the full URL, so a url of a/b reads entry etag_a/b. A missing
        // entry means nothing is cached and null is returned.
        val key = "etag_${request.url}"
        val secureStore = storageRepository.readSecure(key) ?: return null
        return try {
            // The stored entry is a serialized pair whose second value is the cached file's path
            val entry = try {
                SerializationConfig.compactJson.decodeFromString(PairSerializer(String.serializer(), String.serializer()), secureStore)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw DeserializationException(e.message, e.cause)
            }
            val filePath = entry.second
            // If read reports false, the entry points at a missing file, and it is handled like a
            // corrupt entry below.
            if (!storageRepository.read(filePath)) {
                throw LibraryException("Failed to find file at path: $filePath\n")
            }
            // The status code and headers come from clientResponse; only the file path changes,
            // for example to FilePath("cache/a") for an entry whose second value is cache/a.
            clientResponse.copy(filePath = FilePath(filePath))
        } catch (e: Exception) {
            // Drop the broken cache entry; a not-modified response has no body, so it is requested again
            storageRepository.write(key, "")
            when {
                clientResponse.isNotModified -> {
                    // The result or exception of this second request goes straight to the caller
                    // without another cache lookup.
                    secondStage.handleResponse(request)
                }
                else -> {
                    null
                }
            }
        }
    }
}
