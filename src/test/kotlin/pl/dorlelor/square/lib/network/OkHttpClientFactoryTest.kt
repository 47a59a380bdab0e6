/*
 * Builds OkHttpClients with OkHttpClientFactory over the platform's default trust manager. The
 * tests check the pinned host and hashes, the four timeouts, the interceptor list, and that no
 * pinning is set when no pins are given. A client certificate that is not valid base64 fails while
 * the client is built.
 */
package pl.dorlelor.square.lib.network

import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.lib.security.CertificatePins

/** The bank's HTTP client: pinned certificates, 30 s limits, the app's interceptors, a client certificate when given. */
class OkHttpClientFactoryTest {
    /**
     * init with a null KeyStore loads the system's default trust store. single() expects exactly
     * one trust manager.
     */
    private val platformTrust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }.trustManagers.single()
    private val header = Interceptor { it.proceed(it.request().newBuilder().header("X-Client-Hash", "h").build()) }

    @Test
    fun clientPinsTheBankHostAndKeepsItsLimits() {
        val client = OkHttpClientFactory(null, false, platformTrust, CertificatePins.instance.pins, listOf(header)).getClient()
        val pins = client.certificatePinner.pins
        assertEquals(setOf("api.service.example"), pins.map { it.pattern }.toSet())
        // OkHttp exposes each pin as an algorithm and a hash, so they are joined back into
        // "algorithm/base64" to match certificateSha.
        assertEquals(
            CertificatePins.instance.pins.map { it.certificateSha }.toSet(),
            pins.map { "${it.hashAlgorithm}/${it.hash.base64()}" }.toSet(),
        )
        // Call, connect, read and write timeouts are each 30_000 ms.
        for (limit in listOf(client.callTimeoutMillis, client.connectTimeoutMillis, client.readTimeoutMillis, client.writeTimeoutMillis)) {
            assertEquals(30_000, limit)
        }
        // The interceptors passed in become the client's application interceptors, exactly and in
        // order.
        assertEquals(listOf(header), client.interceptors)

        // no pins: pinning stays off
        assertTrue(OkHttpClientFactory(null, false, platformTrust, emptyList()).getClient().certificatePinner.pins.isEmpty())
        // a client certificate that is not base64 is refused before any call
        val broken = runCatching { OkHttpClientFactory(CallCertificate("%%%", "p"), false, platformTrust, emptyList()).getClient() }
        assertTrue(broken.exceptionOrNull() is IllegalArgumentException)
    }
}
