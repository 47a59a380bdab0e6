package pl.dorlelor.square.app

/**
 * The mobile platform a device or a store link belongs to (declared in [DeviceInformation], where the login reads it).
 */
typealias Platform = DeviceInformation.Platform
