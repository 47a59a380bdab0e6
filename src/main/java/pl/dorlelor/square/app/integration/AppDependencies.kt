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
import pl.dorlelor.square.app.storage.prefs.dataStore
import pl.dorlelor.square.app.storage.prefs.EncryptedPreferences
import pl.dorlelor.square.lib.CancellableRequester
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.Lifecycle
import pl.dorlelor.square.lib.Navigator
import pl.dorlelor.square.lib.PermissionRequester
import pl.dorlelor.square.lib.PushNotificationHandler
import pl.dorlelor.square.lib.StringConsumer
import pl.dorlelor.square.lib.ThemeStore
import pl.dorlelor.square.lib.storage.BiometricStorage
import pl.dorlelor.square.lib.storage.PreferenceStorage
import pl.dorlelor.square.lib.storage.SecureStorage
import pl.sylano.networking.network.Networking

class AppDependencies(
    override val applicationContext: Context,
    val activityTracker: ActivityTracker,
    private val buildType: String
) : SystemDependencies {

    /**
     * One IO-dispatcher scope is handed to both FileStorage and every SylanoClient, so their
     * coroutines run under the same scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Built once, on the first call to behaviourPushHandler; AppState.configuration and a freshly
     * built network factory and device information are read at that moment, so configuration must
     * be set before the first call.
     */
    val analyticsLazy by lazy {
        BehaviourPushHandler(
            call = networkClientFactory.createApi(null),
            deviceInformation = this.deviceInformation,
            configuration = AppState.configuration
        )
    }

    /**
     * getSystemService can return null here; the `!!` on the next field then makes construction of
     * AppDependencies throw a NullPointerException.
     */
    private val uiModeManager = applicationContext.getSystemService(UiModeManager::class.java)

    /**
     * Built eagerly during construction and returned unchanged by storageProvider.
     */
    val storage = UiStyleManager(applicationContext.dataStore, uiModeManager!!)

    private val sessionLazy by lazy {
        SquareWalletGateway(applicationContext, activityTracker)
    }

    /**
     * The lambda runs only on first access, after construction has finished, so it may read
     * profileHelperLazy even though that field is declared below.
     */
    private val pushLazy by lazy { PushNotificationSender(applicationContext, profileHelperLazy) }

    private val profileHelperLazy by lazy {
        AndroidPermissionGateway(
            activityTracker,
            applicationContext
        )
    }

    /**
     * The key is chosen on first access, so an unsupported build type fails only when
     * encryptionService is first called, not at construction.
     */
    private val migrationLazy by lazy {
        LegacyProfileMigrator(
            applicationContext,
            encryptionKeyFor(buildType)
        )
    }

    /**
     * Each flow has no replay and a one-slot extra buffer that drops the oldest value, so emitting
     * never suspends, late subscribers miss earlier events, and a slow collector sees only the
     * newest pending value.
     */
    private val profileStoreLazy by lazy {
        ProfileChangeFlow(
            MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST),
            MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
        )
    }

    /**
     * One instance backs every DeviceInformationImpl, even though deviceInformation builds a new
     * wrapper on each access.
     */
    private val blockStoreLazy by lazy {
        BlockstoreStore(applicationContext)
    }

    private val proxy: Proxy? get() = null

    override val activityProvider get() = activityTracker

    override val dateTimeProvider: DateTimeProvider = SystemDateTimeProvider

    override fun behaviourPushHandler() = analyticsLazy

    override fun contextSwitchEvents() = profileStoreLazy

    override fun payRequestFactory(): PayRequestFactory = sessionLazy

    override fun getNotifier(): PushNotificationHandler? = pushLazy

    override fun feedbackGenerator(): Lifecycle = VibrationFeedback(applicationContext)
    /**
     * Each call opens EncryptedPreferences under the given name, so the same name reaches the same
     * stored data.
     */
    override fun preferenceStorage(name: String): PreferenceStorage =
        EncryptedStorage(secureContainer = EncryptedPreferences(applicationContext, name), name = name)

    override val locationProvider: CancellableRequester get() = GeolocationProvider(activityTracker, profileHelperLazy)

    override val router: Navigator = NavigationRouter

    override val deviceInformation: DeviceInformation get() = DeviceInformationImpl(
        applicationContext,
        EncryptedPreferences(applicationContext, "deviceInfo"),
        blockStoreLazy,
        DeviceOsVersion(BuildInfo.INSTANCE)
    )

    /**
     * Returns AppState.currentState whenever it is non-null; only otherwise is a new
     * ContactsFetcher built.
     */
    override fun contacts() = AppState.currentState
        ?: ContactsFetcher(applicationContext, activityTracker, profileHelperLazy)

    override fun clipboard(): StringConsumer = ClipboardTextWriter(applicationContext)

    /**
     * The "benchmark" build ignores `name` and skips biometrics entirely; all other build types
     * store through BiometricPasswordStore under that preferences name.
     */
    override fun biometricStorage(name: String): BiometricStorage = if (buildType != "benchmark") {
        BiometricSecureStorage(
            activityTracker = activityTracker,
            biometricsSecureOperations = BiometricPasswordStore(EncryptedPreferences(applicationContext, name))
        )
    } else DispatchedSecureStorage()

    override val platformServices get() = GooglePlacesSearchProvider(applicationContext)

    override fun encryptionService(): MigrationRepository = migrationLazy

    /**
     * A new factory is built on each access, with proxy always null.
     */
    override val networkClientFactory get() = NetworkClientFactory(
        interceptors = emptyList(applicationContext),
        directoryResolver = FileResolverImpl(applicationContext),
        proxy = proxy
    )

    override fun screenStackProvider() = StringListProvider()

    override fun secureStorage(): SecureStorage = FileStorage(applicationContext, scope)

    override fun getNotificationPresenter() = PhoneNumberParserImpl()

    override fun storageProvider(): ThemeStore = storage

    override fun stringDistance() = CollatorComparator(applicationContext)

    override val permissionRequester: PermissionRequester get() = profileHelperLazy

    /**
     * Each call builds a separate Networking client with debug mode off and its base URL set to
     * fallbackUrl.
     */
    override fun createIdentityVerificationApi(fallbackUrl: String): IdentityVerificationApi = SylanoClient(
        scope,
        Networking().also {
            it.setDebugMode(false)
            it.setNetworkingBaseUrl(fallbackUrl)
        })

    /**
     * "debug" and "benchmark" share one fixed key, "release" assembles its key at runtime, and any
     * other value throws IllegalStateException via error().
     */
    private fun encryptionKeyFor(buildType: String) = when (buildType) {
        "debug", "benchmark" -> "sampleFileEncryptionKey"
        "release" -> PatternBuilder().c().j0().C().X().B().d().u().C().X().n0().k().q().j().i().B().p0().h0().s()
            .l0().U().l0().e0().g0().q0().F().G().b0().E().v().C().g().B().toString()

        else -> error("unsupported $buildType")
    }
}
