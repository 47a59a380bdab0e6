package pl.dorlelor.square.app.integration

import android.app.UiModeManager
import android.content.Context
import java.net.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.ActivityTracker
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.SystemDependencies
import pl.dorlelor.square.app.common.util.PatternBuilder
import pl.dorlelor.square.app.contacts.ContactsFetcher
import pl.dorlelor.square.app.device.DeviceOsVersion
import pl.dorlelor.square.app.feature.app.migration.MigrationRepository
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationApi
import pl.dorlelor.square.app.feature.platform.pay.PayRequestFactory
import pl.dorlelor.square.app.fcm.PushNotificationSender
import pl.dorlelor.square.app.os.BuildInfo
import pl.dorlelor.square.app.profile.ProfileChangeFlow
import pl.dorlelor.square.app.biometrics.BiometricPasswordStore
import pl.dorlelor.square.app.storage.BiometricSecureStorage
import pl.dorlelor.square.app.storage.DispatchedSecureStorage
import pl.dorlelor.square.app.storage.EncryptedStorage
import pl.dorlelor.square.app.storage.blockstore.BlockstoreStore
import pl.dorlelor.square.app.storage.prefs.DataStoreAccess
import pl.dorlelor.square.app.storage.prefs.EncryptedPreferences
import pl.dorlelor.square.lib.CancellableRequester
import pl.dorlelor.square.lib.Navigator
import pl.dorlelor.square.lib.PermissionRequester
import pl.dorlelor.square.lib.PushNotificationHandler
import pl.dorlelor.square.lib.StringConsumer
import pl.dorlelor.square.lib.ThemeStore
import pl.dorlelor.square.lib.storage.BiometricStorage
import pl.dorlelor.square.lib.storage.PreferenceStorage
import pl.dorlelor.square.lib.storage.SecureStorage
import pl.sylano.networking.network.Networking

/**
 * Supplies platform services. The lazy members are created once per instance, while most other
 * getters build a new object on each call.
 */
class AppDependencies(
    val applicationContext: Context,
    val activityTracker: ActivityTracker,
    private val buildType: String
) : SystemDependencies {

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * This calls sessionFactory(), which builds a fresh NetworkClientFactory, and deviceInfo(),
     * which builds a fresh DeviceInformationImpl.
     */
    val analyticsLazy by lazy {
        BehaviourPushHandler(
            api = sessionFactory().createApi(null),
            deviceInfo = this.deviceInfo(),
            configuration = AppState.configuration
        )
    }

    private val uiModeManager = applicationContext.getSystemService(UiModeManager::class.java)

    /**
     * Construction throws if the system returns no UiModeManager.
     */
    val storage = UiStyleManager(DataStoreAccess.getDataStore(applicationContext), uiModeManager!!)

    private val sessionLazy by lazy {
        SquareWalletGateway(applicationContext, activityTracker)
    }

    private val pushLazy by lazy { PushNotificationSender(applicationContext, profileHelperLazy) }

    private val profileHelperLazy by lazy {
        AndroidPermissionGateway(
            activityTracker,
            applicationContext
        )
    }

    private val migrationLazy by lazy {
        LegacyProfileMigrator(
            applicationContext,
            encryptionKeyFor(buildType)
        )
    }

    private val profileStoreLazy by lazy {
        ProfileChangeFlow(
            MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST),
            MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
        )
    }

    private val blockStoreLazy by lazy {
        BlockstoreStore(applicationContext)
    }

    /**
     * This always yields null, so network clients are built without a proxy.
     */
    private val proxy: Proxy? get() = null

    override fun profileStore() = profileStoreLazy

    override fun platformPay(): PayRequestFactory = sessionLazy

    override fun push(): PushNotificationHandler? = pushLazy

    override fun network() = VibrationFeedback(applicationContext)
    override fun createStorage(name: String): PreferenceStorage =
        EncryptedStorage(preferences = EncryptedPreferences(applicationContext, name), name = name)

    override fun createSessionManager(): CancellableRequester = GeolocationProvider(activityTracker, profileHelperLazy)

    override fun uiMode(): Navigator = NavigationRouter

    override fun deviceInfo(): DeviceInformation = DeviceInformationImpl(
        applicationContext,
        EncryptedPreferences(applicationContext, "deviceInfo"),
        blockStoreLazy,
        DeviceOsVersion(BuildInfo)
    )

    /**
     * AppState.currentState takes precedence when it is non-null. Otherwise a new fetcher is built
     * on each call.
     */
    override fun contacts() = AppState.currentState
        ?: ContactsFetcher(applicationContext, activityTracker, profileHelperLazy)

    override fun analytics(): StringConsumer = ClipboardTextWriter(applicationContext)

    /**
     * Benchmark builds get DispatchedSecureStorage, so no biometric prompt is involved.
     */
    override fun createSecureStorage(name: String): BiometricStorage = if (buildType != "benchmark") {
        BiometricSecureStorage(
            activityTracker = activityTracker,
            biometricsSecureOperations = BiometricPasswordStore(EncryptedPreferences(applicationContext, name))
        )
    } else DispatchedSecureStorage()

    override fun biometrics() = GooglePlacesSearchProvider(applicationContext)

    override fun migration(): MigrationRepository = migrationLazy

    override fun sessionFactory() = NetworkClientFactory(
        emptyList = PlacesDefaults.emptyList(applicationContext),
        fileResolver = FileResolverImpl(applicationContext),
        proxy = proxy
    )

    override fun fileStore() = StringListProvider()

    override fun blockStore(): SecureStorage = FileStorage(applicationContext, scope)

    override fun feature() = PhoneNumberParserImpl()

    override fun storageProvider(): ThemeStore = storage

    override fun featureFlags() = CollatorComparator(applicationContext)

    override fun profileHelper(): PermissionRequester = profileHelperLazy

    override fun createSylano(baseUrl: String): IdentityVerificationApi = SylanoClient(
        scope,
        Networking().also {
            it.debugMode = false
            it.networkingBaseUrl = baseUrl
        })

    /**
     * Debug and benchmark builds share one key. Any other unlisted build type throws
     * IllegalStateException.
     */
    private fun encryptionKeyFor(buildType: String) = when (buildType) {
        "debug", "benchmark" -> "sampleFileEncryptionKey"
        "release" -> PatternBuilder().c().j0().C().X().B().d().u().C().X().n0().k().q().j().i().B().p0().h0().s()
            .l0().U().l0().e0().g0().q0().F().G().b0().E().v().C().g().B().toString()

        else -> error("unsupported $buildType")
    }
}
