/*
 * Implements the document API by building a Request2 for each call and handing it to the injected
 * executor. URLs join the configured apiUrl with a "v004/File/..." path, headers come from
 * buildHeaders with no extras, and timeouts come from the configuration. Calls that return a
 * FilePath use executeWithListener with FILES storage, and requestPdf uses execute with FILES. The
 * two calls that decode a body use executeRequest, turn an empty body into "{}", and wrap
 * non-serialization failures in NetworkException with the X-Hash-Log header. buildRequest chooses
 * between the factory's two GET builders according to the path.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.api.DocumentApi
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.file.domain.FileUploadRequest
import pl.dorlelor.square.app.feature.file.domain.FileUploadResponse
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.StorageType
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

internal class FileApiClient(
    private val configuration: AppConfiguration2,
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
) : DocumentApi {

    /**
     * A leading slash is dropped first, so "/v004/File/download/7" becomes "v004/File/download/7".
     * Because it contains "File/download", it goes to createGetRequest, while a path such as
     * "docs/a.pdf" goes to createPlainGetRequest. contains matches anywhere in the path, so
     * "x/File/getAll" also takes the first branch.
     */
    private fun buildRequest(path: String): Request2 = path.removePrefix("/").let { normalizedPath ->
        when {
            normalizedPath.contains("File/wormDocument") || normalizedPath.contains("File/get") || normalizedPath.contains("File/download") ->
                requestFactory.createGetRequest(normalizedPath)

            else -> requestFactory.createPlainGetRequest(normalizedPath)
        }
    }

    override suspend fun fetchTransactionHistory(request: TransactionHistoryRequest?): FilePath {
        val operationUrl = requestFactory.configuration.communication.apiUrl + "v004/File/getTransferHistory" + buildQueryString(null)
        val httpMethod = Request.HttpMethod.POST
        val headerFields = requestFactory.buildHeaders(emptyMap())
        // A null request sends the factory's empty JSON body instead of an encoded
        // TransactionHistoryRequest.
        val bodyContent = request?.let { SerializationConfig.compactJson.encodeToString(it) } ?: requestFactory.emptyJsonBody()
        val requestTimeout = requestFactory.configuration.getRequestTimeout()
        // The result is whatever FilePath the executor returns after handling the response with
        // FILES storage.
        return Request2(
            url = operationUrl,
            method = httpMethod,
            headers = headerFields,
            body = bodyContent,
            timeout = requestTimeout,
        ).let { requestExecutor.executeWithListener(it, StorageType.FILES) }
    }

    /**
     * Sends a DELETE to deleteAttachment with the file id in the path and no body. The response is
     * decoded only as Unit, so nothing is returned and only failures reach the caller.
     */
    override suspend fun fetchFileInfo(fileId: String) {
        val operationUrl = requestFactory.configuration.communication.apiUrl + "v004/File/deleteAttachment/file_id/$fileId"
        val httpMethod = Request.HttpMethod.DELETE
        val headerFields = requestFactory.buildHeaders(emptyMap())
        val bodyContent = null
        val requestTimeout = requestFactory.configuration.getRequestTimeout()
        Request2(
            url = operationUrl,
            method = httpMethod,
            headers = headerFields,
            body = bodyContent,
            timeout = requestTimeout,
        ).let { requestExecutor.executeRequest(it) }
            .let { response -> if (response.body.isEmpty()) response.copy(body = "{}") else response }
            .let { response ->
                try {
                    // For an empty response the Unit decoder receives "{}" because of the
                    // substitution above.
                    SerializationConfig.lenientJson.decodeFromString<Unit>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationException) throw e
                    // Non-serialization failures keep e's message and cause and add the X-Hash-Log
                    // header from the response.
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            }
    }

    /**
     * The path goes through buildRequest, then a "Works-offline-with-etag" header is added. Map
     * plus replaces any existing header of that name.
     */
    override suspend fun deleteFile(path: String): FilePath = buildRequest(path)
        .let { it.copy(headers = it.headers + mapOf("Works-offline-with-etag" to "")) }
        .let { requestExecutor.executeWithListener(it, StorageType.FILES) }

    /**
     * Posts a FileRequest to File/get, or the empty JSON body when the request is null, and
     * returns the FilePath the executor produces with FILES storage.
     */
    override suspend fun downloadFile(request: FileRequest?): FilePath {
        val operationUrl = requestFactory.configuration.communication.apiUrl + "v004/File/get" + buildQueryString(null)
        val httpMethod = Request.HttpMethod.POST
        val headerFields = requestFactory.buildHeaders(emptyMap())
        val bodyContent = request?.let { SerializationConfig.compactJson.encodeToString(it) } ?: requestFactory.emptyJsonBody()
        val requestTimeout = requestFactory.configuration.getRequestTimeout()
        return Request2(
            url = operationUrl,
            method = httpMethod,
            headers = headerFields,
            body = bodyContent,
            timeout = requestTimeout,
        ).let { requestExecutor.executeWithListener(it, StorageType.FILES) }
    }

    /**
     * Posts the upload as compact JSON, or the empty JSON body when the request is null, and
     * decodes the reply as FileUploadResponse.
     */
    override suspend fun uploadFile(request: FileUploadRequest?): FileUploadResponse {
        val operationUrl = requestFactory.configuration.communication.apiUrl + "v004/File/uploadAttachment" + buildQueryString(null)
        val httpMethod = Request.HttpMethod.POST
        val headerFields = requestFactory.buildHeaders(emptyMap())
        val bodyContent = request?.let { SerializationConfig.compactJson.encodeToString(it) } ?: requestFactory.emptyJsonBody()
        val requestTimeout = requestFactory.configuration.getRequestTimeout()
        return Request2(
            url = operationUrl,
            method = httpMethod,
            headers = headerFields,
            body = bodyContent,
            timeout = requestTimeout,
        ).let { requestExecutor.executeRequest(it) }
            .let { response -> if (response.body.isEmpty()) response.copy(body = "{}") else response }
            .let { response ->
                try {
                    // Decoding uses the lenient config, while the request body was written with
                    // the compact one.
                    SerializationConfig.lenientJson.decodeFromString<FileUploadResponse>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationException) throw e
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            }
    }

    /**
     * Each source kind builds its request differently. A path goes through buildRequest. A URL is
     * used as given with only the configured timeout and no factory headers. A file id becomes a
     * File/get POST. The downloaded file is paired with source.filename.
     */
    override suspend fun requestPdf(source: PdfSource): PdfInfo = when (source) {
        is PdfSource.PathSource -> buildRequest(source.path)

        is PdfSource.UrlSource -> Request2(
            url = source.url,
            timeout = configuration.getRequestTimeout(),
        )

        is PdfSource.FileIdSource -> createRequestForFileId(source)
    }.let { requestExecutor.execute(it, null, StorageType.FILES) }
        .let { file -> PdfInfo(source.filename, file) }

    private fun createRequestForFileId(source: PdfSource.FileIdSource): Request2 {
        // A missing type throws IllegalArgumentException before any request is built.
        val fileType = requireNotNull(source.type) { "Cannot get file without knowing it's type" }
        // The source is wrapped so its id is serialized as the label, and the request carries
        // exactly one id.
        val id = PdfFileReference(source)
        val fileRequest = FileRequest(type = fileType, id = listOf(id))
        val operationUrl = requestFactory.configuration.communication.apiUrl + "v004/File/get" + buildQueryString(null)
        val httpMethod = Request.HttpMethod.POST
        val headerFields = requestFactory.buildHeaders(emptyMap())
        // No empty-body fallback is needed because fileRequest is always non-null here.
        val bodyContent = SerializationConfig.compactJson.encodeToString(fileRequest)
        val requestTimeout = requestFactory.configuration.getRequestTimeout()
        return Request2(
            url = operationUrl,
            method = httpMethod,
            headers = headerFields,
            body = bodyContent,
            timeout = requestTimeout,
        )
    }
}
