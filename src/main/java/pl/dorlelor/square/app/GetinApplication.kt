/*
 * Sets up app-wide services at process start: it plants logging, registers an activity tracker,
 * runs the AppBootstrap steps in a fixed order and, below Android 12, starts FCM. It also acts as
 * Coil's ImageLoaderFactory. The image loader's OkHttp client combines the platform default X509
 * trust manager with the app's certificate pins.
 */
package pl.dorlelor.square.app

import android.app.Application
import android.os.Build
import coil.ImageLoader
import coil.ImageLoaderFactory
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.fcm.FcmInitializer
import pl.dorlelor.square.app.logging.EmptyLogger
import pl.dorlelor.square.app.logging.LoggingTree
import pl.dorlelor.square.lib.network.OkHttpClientFactory
import pl.dorlelor.square.lib.security.CertificatePins
import timber.log.Timber

class GetinApplication : Application(), ImageLoaderFactory {

    override fun onCreate() {
        super.onCreate()
        // Runs before every other setup step, so any Timber or SquareLogger output from those
        // steps reaches the writers planted here.
        initLogging()

        // The tracker already has its lifecycle callbacks registered when it is handed to
        // AppBootstrap.initCallbacks.
        val activityTrackerInitializer = createInitializer()

        AppBootstrap.warmUp(applicationContext)
        AppBootstrap.initCallbacks(applicationContext, activityTrackerInitializer)
        AppBootstrap.initialize(applicationContext)
        AppBootstrap.start()

        // S is API 31, so FCM is initialized here only on Android 11 and lower.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            FcmInitializer.initialize()
        }
    }

    /**
     * Coil calls this when it needs its loader, so a failure in getDefaultTrustManager surfaces at
     * that moment rather than in onCreate.
     */
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
            .okHttpClient(
                OkHttpClientFactory(
                    null,
                    trustManager = getDefaultTrustManager(),
                    certificatePins = CertificatePins.instance.pins
                ).client
            )
            .build()

    private fun getDefaultTrustManager(): X509TrustManager {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trusted CA store.
        trustManagerFactory.init(null as KeyStore?)

        val trustManagers = trustManagerFactory.trustManagers
        // Exactly one X509TrustManager is expected. Any other result throws IllegalStateException
        // listing what the factory returned.
        if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
            throw IllegalStateException("Unexpected default trust managers:" + trustManagers.contentToString())
        }

        return trustManagers[0] as X509TrustManager
    }

    private fun createInitializer(): ActivityTracker {
        val activityTracker = ActivityTracker()

        activityTracker.registerCallbacks(this)

        return activityTracker
    }

    private fun initLogging() {
        Timber.plant(LoggingTree())
        SquareLogger.setPrimaryLogWriter(EmptyLogger())
    }
}
