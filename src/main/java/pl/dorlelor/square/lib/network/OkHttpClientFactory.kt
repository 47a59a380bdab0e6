/*
 * Builds a configured OkHttpClient with optional certificate pinning, TLS using the given trust
 * manager and an optional client certificate, optional BASIC logging, fixed 30-second timeouts,
 * extra interceptors and an optional proxy. Each getClient call builds a new client, and when a
 * certificate is set it is parsed again on that call.
 */
package pl.dorlelor.square.lib.network

import java.net.Proxy
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientFactory(
    private val clientCertificate: CallCertificate?,
    private val loggingEnabled: Boolean = false,
    private val trustManager: TrustManager,
    private val certificatePins: List<CertificatePin>,
    private val interceptors: List<Interceptor> = emptyList(),
    private val proxy: Proxy? = null
) : HttpClientProvider {

    private val keyManagerProvider = KeyManagerProvider()

    override fun getClient(): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()

        // Pinning is configured only when pins exist; an empty list leaves OkHttp without a
        // certificate pinner.
        if (certificatePins.isNotEmpty()) {
            val certificatePinBuilder = CertificatePinner.Builder()
            certificatePins.forEach {
                // Each pin is added as given, so certificateSha must already be in OkHttp's pin
                // format, such as sha256/ followed by base64; otherwise add throws
                // IllegalArgumentException.
                certificatePinBuilder.add(
                    it.host,
                    it.certificateSha
                )
            }
            clientBuilder.certificatePinner(certificatePinBuilder.build())
        }

        configureSsl(
            clientBuilder,
            clientCertificate?.let { keyManagerProvider.createKeyManagerFactory(it) }
        )

        if (loggingEnabled) {
            clientBuilder.addInterceptor(
                HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
            )
        }

        clientBuilder.apply {
            // callTimeout bounds the whole call, including redirects and retries, at 30 seconds.
            // The other three timeouts limit each single phase.
            callTimeout(30, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }

        // These are added after the logging interceptor, so OkHttp runs them in list order after
        // it.
        for (interceptor in interceptors) {
            clientBuilder.addInterceptor(interceptor)
        }

        // A null proxy leaves OkHttp on its default proxy selection.
        clientBuilder.proxy(proxy)

        return clientBuilder.build()
    }

    private fun configureSsl(
        okBuilder: OkHttpClient.Builder,
        keyManagerFactory: KeyManagerFactory?
    ) {
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(keyManagerFactory?.keyManagers, arrayOf(trustManager), SecureRandom())
        val sslSocketFactory = sslContext.socketFactory
        // The same trust manager object is given to both SSLContext and OkHttp. The cast throws
        // ClassCastException when it is not an X509TrustManager.
        okBuilder.sslSocketFactory(sslSocketFactory, trustManager as X509TrustManager)
    }
}
