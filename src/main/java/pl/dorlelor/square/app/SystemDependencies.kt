/*
 * Gathers the platform services in one contract: the fixed ones as read-only properties, the rest
 * as functions, some of which take an argument (a storage name or a fallback URL) that selects or
 * configures what they return.
 */
package pl.dorlelor.square.app

import android.content.Context
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.StringDistance
import pl.dorlelor.square.app.feature.app.migration.MigrationRepository
import pl.dorlelor.square.app.feature.platform.pay.PayRequestFactory
import pl.dorlelor.square.app.feature.sylano.IdentityVerificationApi
import pl.dorlelor.square.app.integration.BehaviourPushHandler
import pl.dorlelor.square.app.profile.ProfileChangeFlow
import pl.dorlelor.square.lib.CancellableRequester
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.Lifecycle
import pl.dorlelor.square.lib.Navigator
import pl.dorlelor.square.lib.PermissionRequester
import pl.dorlelor.square.lib.PushNotificationHandler
import pl.dorlelor.square.lib.StringConsumer
import pl.dorlelor.square.lib.ThemeStore
import pl.dorlelor.square.lib.network.NetworkClientFactory
import pl.dorlelor.square.lib.storage.BiometricStorage
import pl.dorlelor.square.lib.storage.PreferenceStorage
import pl.dorlelor.square.lib.storage.SecureStorage

/**
 * Platform services the app's object graph is built from; AppDependencies supplies them.
 */
interface SystemDependencies {
    /**
     * The Android application Context, the only member typed by an Android framework class.
     */
    val applicationContext: Context
    val activityProvider: ActivityTracker
    val deviceInformation: DeviceInformation
    val networkClientFactory: NetworkClientFactory
    val permissionRequester: PermissionRequester
    val locationProvider: CancellableRequester
    val router: Navigator
    /**
     * Place search: callers create a source with createSource and pass it to every fetchByQuery
     * call that belongs to the same search.
     */
    val platformServices: SearchProvider
    val dateTimeProvider: DateTimeProvider

    fun contextSwitchEvents(): ProfileChangeFlow
    fun payRequestFactory(): PayRequestFactory
    /**
     * May return null, so every caller must handle the case where there is no push notification
     * handler.
     */
    fun getNotifier(): PushNotificationHandler?
    fun feedbackGenerator(): Lifecycle
    /**
     * The name selects the store, so separate names can keep separate preferences; what each name
     * maps to is up to the implementation.
     */
    fun preferenceStorage(name: String): PreferenceStorage
    /**
     * Takes a store name in the same way as preferenceStorage.
     */
    fun biometricStorage(name: String): BiometricStorage
    fun secureStorage(): SecureStorage
    fun clipboard(): StringConsumer
    fun encryptionService(): MigrationRepository
    /**
     * The fallback URL is fixed when the API is created, so a different URL needs another call.
     */
    fun createIdentityVerificationApi(fallbackUrl: String): IdentityVerificationApi
    fun behaviourPushHandler(): BehaviourPushHandler
    fun getNotificationPresenter(): NotificationProvider
    fun contacts(): LibraryGateway
    /**
     * Its collect delivers the navigation stack's names through a callback and returns a
     * Cancellable that stops the delivery.
     */
    fun screenStackProvider(): ScreenStackProvider
    fun storageProvider(): ThemeStore
    fun stringDistance(): StringDistance
}
