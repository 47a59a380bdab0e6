/*
 * Builds the repositories the app uses and holds them for later reads. Each one is wired to the
 * shared ApiClient, the token storage, the configuration or the platform services from
 * SystemDependencies. Properties declared with lazy are created on first read, and Kotlin's
 * default lazy runs each initializer at most once. The other properties are created while the
 * factory is constructed, in declaration order, so one eager initializer can force a lazy one
 * early. Several repositories receive the same mobileProfileRepository instance. The create
 * functions return a new repository on every call.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.SystemDependencies
import pl.dorlelor.square.app.common.repository.clipboard.ClipboardRepository
import pl.dorlelor.square.app.common.repository.clipboard.ClipboardRepositoryImpl
import pl.dorlelor.square.app.common.repository.countdownTimer.CountdownTimerRepositoryImpl
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.common.repository.haptic_feedback.HapticFeedbackRepository
import pl.dorlelor.square.app.common.repository.haptic_feedback.HapticFeedbackRepositoryImpl
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.common.storage.FileStorageRepositoryImpl
import pl.dorlelor.square.app.common.token.TokenStorage
import pl.dorlelor.square.app.common.translations.TranslationLoader
import pl.dorlelor.square.app.common.translations.TranslationsParser
import pl.dorlelor.square.app.common.translations.TranslationsRepositoryImpl
import pl.dorlelor.square.app.common.util.Millisecond
import pl.dorlelor.square.app.feature.appstore.repository.AppStoreRepository
import pl.dorlelor.square.app.feature.appstore.repository.AppStoreRepositoryImpl
import pl.dorlelor.square.app.feature.application.update.repository.ClientUpdateRepository
import pl.dorlelor.square.app.feature.application.update.repository.StoredUpdateCheckRepository
import pl.dorlelor.square.app.feature.application.update.repository.UpdateRepository
import pl.dorlelor.square.app.feature.application.update.repository.UpdateStatusRepository
import pl.dorlelor.square.app.feature.atms.repository.AtmsRepository
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.behaviour.repository.PublicBehaviourRepository
import pl.dorlelor.square.app.feature.blik.BlikRepositoryImpl
import pl.dorlelor.square.app.feature.blik.repository.BlikTicketApi
import pl.dorlelor.square.app.feature.cache.repository.CacheRepository
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.contact.dashboard.repository.MobileProfileDashboardRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.feature.content.repository.ContentRepository
import pl.dorlelor.square.app.feature.date.DateProvider
import pl.dorlelor.square.app.feature.date.repository.DateTimeRepository
import pl.dorlelor.square.app.feature.external.repository.ResolveUrlRepository
import pl.dorlelor.square.app.feature.faq.repository.FaqRepository
import pl.dorlelor.square.app.feature.sylano.SylanoRepositoryImpl
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationApi
import pl.dorlelor.square.app.feature.language.repository.LanguageRepository
import pl.dorlelor.square.app.feature.language.repository.LanguageRepositoryImpl
import pl.dorlelor.square.app.feature.login.repository.DeviceRegistrationRepository
import pl.dorlelor.square.app.feature.login.repository.LoginDataSource
import pl.dorlelor.square.app.feature.login.repository.LoginRepository
import pl.dorlelor.square.app.feature.login.repository.QuickLoginRepository
import pl.dorlelor.square.app.feature.login.temporary.repository.TemporaryLoginStore
import pl.dorlelor.square.app.feature.login.temporary.repository.TestLoginRepository
import pl.dorlelor.square.app.feature.loginQr.repository.LoginQrProcessingRepository
import pl.dorlelor.square.app.feature.loginQr.repository.LoginQrDeactivationRepositoryImpl
import pl.dorlelor.square.app.feature.mobilepayments.repository.CardRepository
import pl.dorlelor.square.app.feature.mobilepayments.repository.VirtualCardRepository
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository2
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileSecretRepository
import pl.dorlelor.square.app.feature.mobileprofile.repository.textprovider.MobileProfileTextProvider
import pl.dorlelor.square.app.feature.mobileprofile.repository.textprovider.PlatformTextProvider
import pl.dorlelor.square.app.feature.notifications.repository.NotificationPushSettingsLocalSource
import pl.dorlelor.square.app.feature.notifications.repository.SecurePushSettingsRepository
import pl.dorlelor.square.app.feature.parking.repository.ParkingDataSource
import pl.dorlelor.square.app.feature.parking.repository.ParkingRepositoryImpl
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepository
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepositoryImpl
import pl.dorlelor.square.app.feature.platform.pay.PayRequestFactory
import pl.dorlelor.square.app.feature.session.repository.SessionRepository
import pl.dorlelor.square.app.feature.session.repository.SessionRepositoryImpl
import pl.dorlelor.square.app.feature.start.repository.IntroFlagRepositoryImpl
import pl.dorlelor.square.app.feature.start.repository.StartScreenRepositoryImpl
import pl.dorlelor.square.app.feature.start.repository.StartStateHolder
import pl.dorlelor.square.app.feature.start.repository.StartStateHolderImpl
import pl.dorlelor.square.app.feature.tickets.repository.TicketRemoteRepository
import pl.dorlelor.square.app.feature.tickets.repository.TicketRepositoryImpl2
import pl.dorlelor.square.app.feature.user.interaction.repository.InteractionRepositoryImpl
import pl.dorlelor.square.app.feature.user.interaction.repository.UserInteractionRepository
import pl.dorlelor.square.app.feature.user.settings.repository.TicketsSettingsRepository
import pl.dorlelor.square.app.network.client.ApiClient
import pl.dorlelor.square.app.test.TestAccountClient
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.storage.BiometricStorage
import pl.dorlelor.square.lib.storage.PreferenceStorage
import pl.dorlelor.square.lib.storage.SecureStorage
import pl.dorlelor.square.lib.translations.LanguageRepositoryHolder
import pl.dorlelor.square.lib.translations.TranslationsRepositoryAdapter

/**
 * The constructor is internal, so only code in the same module can build the factory. The
 * parameters without val, such as testPasswordProviderClient, timestampProvider and
 * dateTimeProvider, are read only by initializers during construction.
 */
class AppRepositoryFactory internal constructor(
    configuration: AppConfiguration2,
    private val systemDependencies: SystemDependencies,
    testPasswordProviderClient: TestAccountClient,
    timestampProvider: Millisecond,
    dateTimeProvider: DateTimeProvider,
    private val publicClient: ApiClient,
    private val tokenRepository: TokenStorage,
    val sylanoNetworking: IdentityVerificationApi
) {

    private val appConfiguration = configuration

    /**
     * Each named storage is requested from systemDependencies on first read, and the string
     * selects which storage is returned. This one backs IntroFlagRepositoryImpl in
     * startRepository.
     */
    private val availableFundsStorage: PreferenceStorage by lazy {
        systemDependencies.preferenceStorage("available_funds")
    }

    private val mobileProfileStorage: PreferenceStorage by lazy {
        systemDependencies.preferenceStorage("mobile_profile")
    }

    /**
     * This biometric storage and the plain preference storage below are both handed to
     * MobileProfileSecretRepository in createMobileProfileRepository.
     */
    private val mobilePasswordStorage: BiometricStorage by lazy {
        systemDependencies.biometricStorage("mobile_password")
    }

    private val mobilePasswordNormalStorage: PreferenceStorage by lazy {
        systemDependencies.preferenceStorage("mobile_password_normal")
    }

    private val appVersion = appConfiguration.appVersion

    /**
     * CardRepository in mobilePaymentsRepository reads this property, so both share one
     * PayRequestFactory.
     */
    val platformPay: PayRequestFactory by lazy {
        systemDependencies.payRequestFactory()
    }

    val appStoreRepository: AppStoreRepository by lazy {
        AppStoreRepositoryImpl(
            deviceInformation = systemDependencies.deviceInformation,
        )
    }

    /**
     * Like several properties below, this exposes a sub-API of publicClient instead of building a
     * new object; lazy caches whatever the first read returns.
     */
    val atmsRepository: AtmsRepository by lazy { publicClient.atms }

    val behaviourRepository: BehaviourSender by lazy {
        PublicBehaviourRepository(
            publicClient = publicClient,
        )
    }

    /**
     * Read eagerly, so publicClient.confirmations is evaluated during construction.
     */
    val confirmationsRepository: ConfirmationRepository = publicClient.confirmations

    /**
     * The first read also forces mobileProfileRepository if it does not exist yet.
     */
    val blikRepository: BlikTicketApi by lazy {
        BlikRepositoryImpl(
            publicClient = publicClient,
            mobileProfileRepository = mobileProfileRepository
        )
    }

    internal val contactMessagesRepository: ContactMessagesRepository by lazy {
        publicClient.messages
    }

    val contentRepository: ContentRepository by lazy {
        publicClient.contentImageRepository
    }

    val dictionariesRepository: DictionaryRepository by lazy {
        publicClient.dictionaries
    }

    val faqRepository: FaqRepository by lazy {
        publicClient.faq
    }

    val contactDashboardRepository: MobileProfileDashboardRepository by lazy {
        MobileProfileDashboardRepository(
            publicClient = publicClient,
            mobileProfileRepository = mobileProfileRepository,
        )
    }

    /**
     * Eager wrapper around the constructor's dateTimeProvider, which is not kept as a field.
     */
    val dateRepository: DateProvider = DateTimeRepository(
        dateTimeProvider = dateTimeProvider
    )

    val sessionRepository: SessionRepository by lazy {
        SessionRepositoryImpl(
            sessionClient = publicClient,
            tokenRepo = tokenRepository,
        )
    }

    /**
     * Combines three stores: mobileProfileStorage, the encryption service as legacy storage, and a
     * secret repository from createMobileProfileRepository() with the default
     * PlatformTextProvider. Blik, the dashboard, quick login, tickets and parking all share this
     * instance. Although declared lazy, it is created during construction, because loginRepository
     * reads it.
     */
    val mobileProfileRepository: MobileProfileDataSource by lazy {
        MobileProfileRepository2(
            secureStorage = mobileProfileStorage,
            legacyProfileStorage = systemDependencies.encryptionService(),
            mobilePasswordRepository = createMobileProfileRepository(),
        )
    }

    val mobilePaymentsRepository: VirtualCardRepository by lazy {
        CardRepository(
            platformPaySdk = platformPay
        )
    }

    val startRepository: IntroFlagRepositoryImpl by lazy {
        IntroFlagRepositoryImpl(
            secureStorage = availableFundsStorage,
        )
    }

    val startDataRepository: StartScreenRepositoryImpl by lazy {
        StartScreenRepositoryImpl(
            publicMobileApi = publicClient.sessionFeature,
        )
    }

    /**
     * One StartStateHolderImpl is kept for the factory's lifetime.
     */
    val startDefaultRepository: StartStateHolder by lazy {
        StartStateHolderImpl()
    }

    /**
     * The apply block runs once, when the loader is first created. Registration therefore happens
     * on the first read, not when the factory is built.
     */
    private val translationsRepository: TranslationLoader by lazy {
        TranslationsRepositoryImpl(
            translationParser = TranslationsParser(),
            translationsApi = publicClient.translationsApi,
        ).apply {
            // Makes the loaded translations available to the shared library code.
            LanguageRepositoryHolder.instance.setRepository(
                TranslationsRepositoryAdapter(
                    translationsRepository = this,
                )
            )
        }
    }

    /**
     * Public read-only view of the private lazy loader, so every read returns the same instance.
     */
    val translations: TranslationLoader
        get() = translationsRepository

    /**
     * Uses the constructor configuration and the test account client, and neither is stored
     * elsewhere in the factory.
     */
    val temporaryLoginRepository: TemporaryLoginStore = TestLoginRepository(
        testPasswordProviderClient = testPasswordProviderClient,
        configuration = configuration,
    )

    val clipboardRepository: ClipboardRepository = ClipboardRepositoryImpl(systemDependencies.clipboard())

    val hapticFeedbackRepository: HapticFeedbackRepository =
        HapticFeedbackRepositoryImpl(systemDependencies.feedbackGenerator())

    /**
     * Eager, and it reads mobileProfileRepository, so the whole profile chain is built here: the
     * storages, the encryption service and the secret repository. This line must stay below the
     * lazy declaration at mobileProfileRepository. Kotlin initializes the delegate in declaration
     * order, so reading it earlier would fail.
     */
    val loginRepository: LoginDataSource = QuickLoginRepository(
        publicClient = publicClient,
        mobileProfileRepository = mobileProfileRepository,
        deviceInformation = systemDependencies.deviceInformation
    )

    /**
     * Receives the same TokenStorage instance as sessionRepository.
     */
    val loginAuthRepository: LoginRepository = DeviceRegistrationRepository(
        publicClient = publicClient,
        deviceInformation = systemDependencies.deviceInformation,
        tokenRepository = tokenRepository
    )

    private val activeShortcutsStorage: PreferenceStorage =
        systemDependencies.preferenceStorage("active_shortcuts_2")

    /**
     * Must stay above pdfRepository, which reads it in its initializer.
     */
    val defaultStorage: SecureStorage = systemDependencies.secureStorage()

    val pdfRepository: PdfRepository = PdfRepositoryImpl(
        fileApi = publicClient.fileSupport,
        fileSystem = defaultStorage,
    )

    val libraryDependency = systemDependencies.feedbackGenerator()

    val navigationDependency = systemDependencies.contacts()

    val userInteractionRepository: UserInteractionRepository = InteractionRepositoryImpl(
        currentTimestamp = timestampProvider,
    )

    /**
     * Pairs the "phoneStorage" preference storage with the result of a separate secureStorage()
     * call. languageRepository and userSettingsRepository read it in their initializers, so it
     * must stay declared above them; a read before this line would see null.
     */
    internal val commonStorage = FileStorageRepositoryImpl(
        secureStorage = systemDependencies.preferenceStorage("phoneStorage"),
        fileSystem = systemDependencies.secureStorage(),
    )

    /**
     * Reading translations here forces the lazy translationsRepository during construction, so the
     * LanguageRepositoryHolder registration happens as soon as the factory is built.
     */
    val languageRepository: LanguageRepository = LanguageRepositoryImpl(
        translationsRepository = translations,
        storage = commonStorage,
    )

    /**
     * Tickets and parking both receive the shared mobileProfileRepository together with
     * publicClient.
     */
    val ticketsRepository: TicketRemoteRepository = TicketRepositoryImpl2(
        publicClient = publicClient,
        mobileProfileRepository = mobileProfileRepository,
    )

    val parkingRepository: ParkingDataSource = ParkingRepositoryImpl(
        publicClient = publicClient,
        mobileProfileRepository = mobileProfileRepository,
    )

    /**
     * A single timer instance is shared by every reader of this property.
     */
    val countdownTimerRepository: TimerRepository = CountdownTimerRepositoryImpl()

    /**
     * The "notification_settings" storage is requested only on the first read of this property.
     */
    val notificationsRepository: NotificationPushSettingsLocalSource by lazy {
        SecurePushSettingsRepository(
            secureStorage = systemDependencies.preferenceStorage("notification_settings"),
        )
    }

    /**
     * Shares commonStorage with languageRepository.
     */
    val userSettingsRepository = TicketsSettingsRepository(
        storage = commonStorage
    )

    val cacheRepository: CacheRepository = publicClient.cache

    val loginQrRepository: LoginQrProcessingRepository =
        LoginQrDeactivationRepositoryImpl(loginQrApi = publicClient.loginQr)

    val externalRepository: ResolveUrlRepository = publicClient.externalServiceApi

    /**
     * Combines the API from publicClient with the IdentityVerificationApi passed to the
     * constructor.
     */
    val sylanoRepository = SylanoRepositoryImpl(
        sylanoApi = publicClient.sylanoApi, sylanoNetworking = sylanoNetworking
    )

    /**
     * Each call builds a new repository and requests the "optional_app_update" storage again. The
     * version comes from appConfiguration and the dates from systemDependencies.
     */
    fun createApplicationUpdateRepository(): UpdateRepository = StoredUpdateCheckRepository(
        appVersion = appConfiguration.appVersion,
        dateProvider = systemDependencies.dateTimeProvider,
        storage = systemDependencies.preferenceStorage("optional_app_update"),
    )

    /**
     * Each call returns a new ClientUpdateRepository over the shared publicClient.
     */
    fun createApplicationUpdateClientRepository(): UpdateStatusRepository =
        ClientUpdateRepository(publicClient)

    /**
     * Each call returns a new instance, including when mobileProfileRepository calls it. The two
     * password storages are the shared lazy fields, so every instance works on the same stored
     * data. A caller may pass another text provider; the default creates a new
     * PlatformTextProvider per call.
     */
    fun createMobileProfileRepository(
        textProvider: MobileProfileTextProvider = PlatformTextProvider(),
    ): MobileProfileRepository = MobileProfileSecretRepository(
        biometricSecureStorage = mobilePasswordStorage,
        secureStorage = mobilePasswordNormalStorage,
        legacyProfileStorage = systemDependencies.encryptionService(),
        textProvider = textProvider,
    )
}
