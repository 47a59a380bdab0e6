/*
 * Supplies Android device and installation details from system APIs, locale settings, the block
 * store and encrypted preferences. Most properties are read fresh on each access. The two
 * identifiers are created on first use and persisted, cloudId in the block store and uuid in
 * encrypted preferences, so later reads return the stored value. The root check runs once per
 * instance and is then cached.
 */
package pl.dorlelor.square.app.integration

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.nfc.NfcManager
import android.os.Build
import android.provider.Settings
import com.scottyab.rootbeer.RootBeer
import java.util.Locale
import java.util.UUID
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.device.DeviceOsVersion
import pl.dorlelor.square.app.storage.blockstore.BlockstoreKey
import pl.dorlelor.square.app.storage.blockstore.BlockstoreStore
import pl.dorlelor.square.app.storage.prefs.EncryptedPreferences

internal class DeviceInformationImpl(
    private val applicationContext: Context,
    private val secureSharedPreferences: EncryptedPreferences,
    private val blockstoreStorage: BlockstoreStore,
    private val platformVersionProvider: DeviceOsVersion
) : DeviceInformation {

    /**
     * RootBeer runs only on the first isDeviceRooted call; lazy's default synchronized mode keeps
     * concurrent first calls from running it twice.
     */
    private val rootedLazy = lazy { RootBeer(applicationContext).isRooted() }

    override val cloudId: String get() {
        // When the block store has no value, a random UUID is generated, stored and returned.
        return blockstoreStorage.getValue(BlockstoreKey.CLOUD_ID) ?: UUID.randomUUID().toString().also {
            blockstoreStorage.putValue(BlockstoreKey.CLOUD_ID, it)
        }
    }

    override val model: String get() = Build.MODEL

    override val deviceBrand: String get() = Build.BRAND

    override val screenResolution: String get() {
        val metrics = applicationContext.resources.displayMetrics
        // Height comes first, so a 1080 by 2400 portrait screen gives 2400x1080.
        return "${metrics.heightPixels}x${metrics.widthPixels}"
    }

    /**
     * A hit in encrypted preferences wins; only on a miss does loadOrCreateUuid pick and store a
     * value.
     */
    override val uuid: String get() = secureSharedPreferences.getString(UUID_KEY) ?: loadOrCreateUuid()

    override val installedPackages: List<String> get() {
        fun unwrapApplications(lazyApplications: Lazy<List<ApplicationInfo>>) = lazyApplications.value

        // The lazy is unwrapped immediately, so the package query runs on every read of this
        // property.
        val lazyApplications = lazy { applicationContext.packageManager.getInstalledApplications(PackageManager.GET_META_DATA) }
        // Only user-installed apps, system and updated system apps are skipped
        return unwrapApplications(lazyApplications).mapNotNull {
            if (it.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0) null else it.packageName
        }
    }

    override val androidId: String get() = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)

    override fun hasNfc(): Boolean {
        val manager = applicationContext.getSystemService(Context.NFC_SERVICE) as NfcManager
        return manager.defaultAdapter != null
    }

    override val platform: Platform get() = Platform.ANDROID

    override val languageTag: String get() = "${currentLocale().language}-${currentLocale().country}"

    override fun isDeviceRooted(): Boolean = isRooted()

    override val osVersion: String
        get() = platformVersionProvider.displayName

    override val language: String
        get() = currentLocale().language

    private fun loadOrCreateUuid(): String {
        // The id from InstallationIdStore is preferred over a fresh random UUID; storing it under
        // UUID_KEY makes later uuid reads hit the preferences.
        val uuid = InstallationIdStore.getInstallationId(applicationContext) ?: UUID.randomUUID().toString()
        secureSharedPreferences.putString(UUID_KEY, uuid)
        return uuid
    }

    private fun currentLocale(): Locale = applicationContext.resources.configuration.locales.get(0)

    private fun isRooted(): Boolean = rootedLazy.value

    companion object {
        private const val UUID_KEY = "uuid"
    }
}
