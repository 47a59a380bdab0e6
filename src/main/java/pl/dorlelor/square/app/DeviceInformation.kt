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
}
