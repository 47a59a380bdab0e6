package pl.dorlelor.square.app

/**
 * What the app knows about the device it runs on; integration.DeviceInformationImpl provides it.
 */
interface DeviceInformation {
    val cloudId: String
    val model: String
    val screenResolution: String
    val uuid: String
    val installedPackages: List<String>
    val androidId: String
    val platform: Platform
    val languageTag: String
    val osVersion: String
    val language: String

    fun hasNfc(): Boolean

    fun isDeviceRooted(): Boolean

    /** The session request's device_uid: this installation's UUID. */
    val deviceType: String get() = uuid

    /** The session request's device_uuid: the cloud id that Block Store keeps across installs. */
    val deviceName: String get() = cloudId

    /** The device registration's names (DeviceRegistrationRepository, QuickLoginRepository): the same model and permanent id. */
    val deviceModel: String get() = model

    val deviceUuid: String get() = deviceName

    /** The manufacturer's brand, e.g. "google". */
    val deviceBrand: String

    /** The user-installed packages sent with the login (application_register). */
    val applications: List<String> get() = installedPackages

    /** The splash screen uses the holder (render stack) navigation on Android; iOS keeps the legacy path. */
    fun isHolderNavigationSupported(): Boolean = platform != Platform.IOS

    /** Payment-app shortcuts need NFC. */
    fun isPaymentAppSupported(): Boolean = hasNfc()

    /**
     * The mobile platform a device or a store link belongs to.
     */
    enum class Platform {
        IOS,
        ANDROID,
        HUAWEI
    }
}
