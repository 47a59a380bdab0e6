/*
 * Builds a KeyManagerFactory from a base64-encoded PKCS12 client certificate, so that TLS
 * connections can present that certificate.
 */
package pl.dorlelor.square.lib.network

import java.io.ByteArrayInputStream
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import okio.ByteString.Companion.decodeBase64

class KeyManagerProvider {

    fun createKeyManagerFactory(certificate: CallCertificate): KeyManagerFactory {
        val base64 = certificate.certificate
        val pass = certificate.password.toCharArray()

        // decodeBase64 returns null on invalid input, which is turned into an
        // IllegalArgumentException here.
        val bytes = base64.decodeBase64() ?: throw IllegalArgumentException(
            "Certificate is not base64 encoded"
        )
        val keyStore = KeyStore.getInstance("PKCS12")
        val crtStream = ByteArrayInputStream(bytes.toByteArray())
        // One password unlocks both the keystore and its private key, so it is passed again to
        // init below.
        keyStore.load(crtStream, pass)

        val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagerFactory.init(keyStore, pass)
        crtStream.close()
        return keyManagerFactory
    }
}
