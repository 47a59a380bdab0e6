/*
 * Registers a JCA provider named "AndroidKeyStore" so that requests for that key store and for AES
 * key generation work on the host JVM. The provider maps the service names to Store and
 * AesGenerator, and both use one map in the companion. A key that the generator makes under a
 * spec's alias is therefore the one Store returns for that alias. install must run before any
 * lookup. Keys last only as long as the JVM, and loading and storing do nothing.
 */
package pl.dorlelor.square.app

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi

/**
 * The device's key store under the host JVM, which has none: the "AndroidKeyStore" key store and its AES key generator,
 * the keys held in memory, as the app's encrypted preferences (their master key) ask for them.
 */
class FakeAndroidKeyStore private constructor() : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore") {
    init {
        // The provider creates these classes by name through reflection, so Store and AesGenerator
        // must stay public with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * A creation date exists only for a held alias, and it is the time of the query, not of
         * storing.
         */
        override fun engineGetCreationDate(alias: String): Date? = keys[alias]?.let { Date() }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): java.util.Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    /** Generates the key the KeyGenParameterSpec names and keeps it under its alias. */
    class AesGenerator : KeyGeneratorSpi() {
        private lateinit var spec: KeyGenParameterSpec
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        /**
         * Only a KeyGenParameterSpec is accepted; any other params type fails the cast. The
         * size-only inits throw, so generateKey needs this init first or the unset spec throws.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        /**
         * Asks the registered providers for an AES generator at the spec's key size (say 256
         * bits), then keeps the key under the spec's alias, replacing any earlier key there.
         */
        override fun engineGenerateKey() =
            KeyGenerator.getInstance("AES").apply { init(spec.keySize) }.generateKey().also { keys[spec.keystoreAlias] = it }
    }

    companion object {
        /**
         * One map shared by every Store and AesGenerator instance in the JVM, synchronized so that
         * single calls from several threads see one map.
         */
        private val keys = Collections.synchronizedMap(mutableMapOf<String, Key>())

        /** Registers the provider once for the JVM. */
        fun install() {
            // Checks by name, so a second call, or any provider already named AndroidKeyStore,
            // leaves the registered one in place.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(FakeAndroidKeyStore())
        }
    }
}
