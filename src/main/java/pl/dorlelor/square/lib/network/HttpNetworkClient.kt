/*
 * Sends HTTP requests through one OkHttp client, either as a text exchange or as a download saved
 * to a file, and hands results back through Callback2. Each call is built from a Request by
 * buildRequest, which sets the method and body in applyBody and then the headers, and is enqueued
 * asynchronously. Results and failures arrive on OkHttp's callback thread and are passed to the
 * caller's callback. Each call returns a Cancellable that cancels the underlying call. The Factory
 * companion wires in the trust manager and a timestamp source.
 */
package pl.dorlelor.square.lib.network

import java.io.IOException
import java.net.Proxy
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okio.buffer
import okio.sink
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.api.ConditionalResponseException
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.network.ContentDispositionParser
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.LibraryException
import pl.dorlelor.square.lib.MessageException
import pl.dorlelor.square.lib.StorageType
import pl.dorlelor.square.lib.network.Request.HttpMethod

/**
 * timestamp supplies the fallback file name in requestWithKey when no usable name comes from the
 * response or the caller.
 */
internal class HttpNetworkClient(
    private val okHttpClientFactory: HttpClientProvider,
    private val loggingEnabled: Boolean,
    private val fileNamer: FileResolver?,
    private val timestamp: () -> Long
) : NetworkApi {

    /**
     * Obtained once at construction and shared by every request and download made through this
     * instance.
     */
    private val httpClient = okHttpClientFactory.getClient()

    override fun request(
        request: Request,
        callback: Callback2<Response>
    ): Cancellable {
        if (loggingEnabled) {
            SquareLogger.info("Will execute " + request.toString())
        }

        // The prefix check accepts both "http" and "https" URLs. A rejected URL is reported to the
        // callback synchronously, and no call is created.
        if (!request.url.startsWith("http")) {
            callback.onError(
                LibraryException(
                    "Request url should start with http prefix!",
                )
            )
            return Cancellable.NO_OP
        }

        // buildRequest can throw IllegalArgumentException for a POST or PUT without a body; that
        // escapes from request() rather than reaching the callback.
        val call: Call = httpClient.newCall(buildRequest(request))
        // The deadline covers the whole call, including reading the body, in seconds (60 by
        // default from Request).
        call.timeout().deadline(request.timeout.toLong(), TimeUnit.SECONDS)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val exception = MessageException(e.message)
                SquareLogger.error(exception, "OkHttp network call failure")
                callback.onError(exception)
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                // use closes the response even if reading fails; toResponse reads the whole body
                // into memory as a string.
                val result = try {
                    response.use {
                        it.toResponse()
                    }
                } catch (e: IOException) {
                    val exception = MessageException(e.message)
                    SquareLogger.error(exception, "OkHttp network call failure")
                    callback.onError(exception)
                    // Returning here prevents onSuccess from also firing after a read failure.
                    return
                }
                callback.onSuccess(result)
            }
        })
        return object : Cancellable {
            override fun cancel() {
                call.cancel()
            }
        }
    }

    /**
     * Unlike request(), this sets no deadline and does no URL check or logging.
     */
    override fun requestWithKey(
        request: Request,
        fileDestination: StorageType,
        fileName: String?,
        callback: Callback2<DownloadFileResponse>
    ): Cancellable {
        val call: Call = httpClient.newCall(buildRequest(request))
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val exception = MessageException(e.message)
                SquareLogger.error(exception, "OkHttp network download call failure")
                callback.onError(exception)
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                response.use {
                    val fileNamer = requireNotNull(fileNamer)
                    val code = response.code
                    // Any non-2xx status is reported with its code and message, and no file is
                    // created.
                    if (code !in 200..299) {
                        callback.onError(ConditionalResponseException(code, response.message))
                        return
                    }

                    val mediaType = response.headers["Content-Type"]

                    // The subtype is kept only when it is "pdf", so other content types never add
                    // an extension.
                    val extension = mediaType?.toMediaType()?.subtype.takeIf { it == "pdf" }

                    val contentDisposition = response.headers["Content-Disposition"]

                    // Name precedence: a Content-Disposition header wins even over fileName, then
                    // fileName, then timestamp plus ".pdf", then the bare timestamp. For example,
                    // a parsed name "docs/report.pdf" becomes "report.pdf", while ".." falls back
                    // to the timestamp.
                    val destinationFileName = when {
                        contentDisposition != null -> {
                            ContentDispositionParser.extractFileName(contentDisposition)
                                ?.let { lastPathSegment(it) }
                                ?: timestamp().toString()
                        }

                        fileName != null -> fileName
                        extension != null -> timestamp().toString() + "." + extension
                        else -> timestamp().toString()
                    }

                    val file = fileNamer.resolve(fileDestination, destinationFileName)
                    file.parentFile?.mkdirs()
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    // okio's File.sink() opens without append, so an existing file of the same
                    // name is overwritten.
                    val sink = file.sink().buffer()
                    try {
                        sink.writeAll(response.body!!.source())
                        sink.close()
                    } catch (e: IOException) {
                        // The close error is swallowed so that the original write failure is the
                        // one reported, and the partial file is deleted.
                        try {
                            sink.close()
                        } catch (ignored: IOException) {
                        }
                        file.delete()
                        val exception = MessageException(e.message)
                        SquareLogger.error(exception, "OkHttp network download call failure")
                        callback.onError(exception)
                        return
                    }

                    callback.onSuccess(
                        DownloadFileResponse(
                            code,
                            response.headers.toMap(),
                            FilePath(file.absolutePath)
                        )
                    )
                }
            }
        })

        return object : Cancellable {
            override fun cancel() {
                call.cancel()
            }
        }
    }

    /**
     * Strips both '/' and '\\' separators, so "a\\b/c.txt" gives "c.txt"; "dir/" leaves a blank
     * segment and returns null.
     */
    private fun lastPathSegment(name: String): String? {
        val segment = name.substringAfterLast('/').substringAfterLast('\\')
        return segment.takeIf { it.isNotBlank() && it != "." && it != ".." }
    }

    private fun addHeaders(
        builder: okhttp3.Request.Builder,
        request: Request
    ): okhttp3.Request.Builder {
        request.headers.forEach { (key: String, value: String) -> builder.addHeader(key, value) }
        return builder
    }

    private fun buildRequest(request: Request): okhttp3.Request {
        val builder: okhttp3.Request.Builder = okhttp3.Request.Builder().url(request.url)
        applyBody(builder, request)
        addHeaders(builder, request)
        return builder.build()
    }

    /**
     * A missing body becomes an empty string, so Response.body is never null.
     */
    private fun okhttp3.Response.toResponse(): Response {
        return Response(this.code, this.headers.toMap(), this.body?.string().orEmpty())
    }

    private fun applyBody(
        builder: okhttp3.Request.Builder,
        request: Request
    ): okhttp3.Request.Builder {
        // The body string is sent with no content type. POST and PUT require one, while DELETE
        // sends it only if present.
        when (request.method) {
            HttpMethod.GET -> builder.get()
            HttpMethod.POST -> {
                val reqBody = requireNotNull(request.body) {
                    "Request body is required in POST method!"
                }
                builder.post(reqBody.toRequestBody())
            }

            HttpMethod.PUT -> {
                val reqBody = requireNotNull(request.body) {
                    "Request body is required in PUT method!"
                }
                builder.put(reqBody.toRequestBody())
            }

            HttpMethod.DELETE -> builder.delete(request.body?.toRequestBody())
        }
        return builder
    }

    internal companion object Factory {
        fun createClient(
            certificate: ClientCertificate?,
            loggingEnabled: Boolean,
            trustManager: TrustManager?,
            certificatePins: List<CertificatePin>,
            interceptors: List<Interceptor>,
            fileNamer: FileResolver?,
            proxy: Proxy?
        ): HttpNetworkClient {
            // When no trust manager is passed, the platform default is used.
            val factory: HttpClientProvider = OkHttpClientFactory(
                certificate,
                loggingEnabled,
                trustManager ?: createDefaultTrustManager(),
                certificatePins,
                interceptors,
                proxy
            )
            // Each fallback file name is taken from DateTimeUtils.currentEpochDay() at the time of
            // the download.
            return HttpNetworkClient(factory, loggingEnabled, fileNamer) {
                DateTimeUtils.currentEpochDay()
            }
        }

        /**
         * Initialising with a null KeyStore loads the platform's default trust store. The check
         * throws IllegalStateException unless exactly one X509TrustManager comes back.
         */
        private fun createDefaultTrustManager(): TrustManager {
            val trustManagerFactory: TrustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            )
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
            check(
                !(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)
            ) { "Unexpected default trust managers:" + trustManagers.contentToString() }
            return trustManagers[0] as X509TrustManager
        }
    }
}
