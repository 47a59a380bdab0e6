/*
 * Loads document details from the backend, either the full list with caching or the entry for one
 * document without it. Both public calls go through one private method. That method chooses a path
 * suffix from the document, runs the GET, decodes the JSON and drops entries whose type is
 * UNKNOWN. An empty reply body is decoded as "{}", and failures other than SerializationException
 * are rethrown as NetworkException with the X-Hash-Log header.
 */
package pl.dorlelor.square.app.network.client.features

import pl.dorlelor.square.app.feature.document.domain.Document2
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse
import pl.dorlelor.square.app.feature.document.repository.DocumentRepository
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Declared open, so subclasses can extend it.
 */
open class DocumentRepositoryImpl(
    private val requestFactory: ApiRequestFactory,
    private val executor: RequestExecutor,
) : DocumentRepository {

    private suspend fun requestDocumentDetails(
        document: Document2? = null,
        cached: Boolean,
    ): DocumentDetailsResponse {
        // fileName takes precedence over fileUrl. For example, fileName null and fileUrl "abc"
        // gives /sha/abc, and both null gives no suffix.
        val documentPath = when {
            document == null -> ""
            document.fileName == null -> document.fileUrl?.let { "/sha/$it" } ?: ""
            else -> "/id_document/${document.fileName}"
        }

        val basicRequest = requestFactory.createGetRequest(
            "v004/Documents/details$documentPath"
        )

        // Only loadDocuments asks for caching; per-document requests always go to the network.
        val request = if (cached) {
            basicRequest.withCacheRequest()
        } else {
            basicRequest
        }

        val rawResponse = executor.executeRequest(request).let { response ->
            if (response.body.isEmpty()) response.copy(body = "{}") else response
        }

        val response = try {
            SerializationConfig.compactJson
                .decodeFromString<DocumentDetailsResponse>(rawResponse.body)
        } catch (e: Throwable) {
            throw when (e) {
                is SerializationException -> e
                else -> NetworkException(
                    e.message,
                    e.cause,
                    rawResponse.headers["X-Hash-Log"]
                )
            }
        }
        // copy keeps every other field of the reply and replaces only documents, so callers never
        // see entries of type UNKNOWN.
        return response.copy(
            documents = response.documents.filterNot {
                it.documentType == DocumentDetailsResponse.PermanentStorageDocument.DocumentType.UNKNOWN
            }
        )
    }

    override suspend fun loadDocuments() =
        requestDocumentDetails(cached = true)

    /**
     * Sends the same GET with the document's path suffix and no cache wrapper, and returns the
     * filtered details list.
     */
    override suspend fun uploadDocument(document: Document2) =
        requestDocumentDetails(document = document, cached = false)
}
