package pl.dorlelor.square.app

/**
 * The mobile platform a device or a store link belongs to.
 */
enum class Platform {
    IOS,
    ANDROID,
    HUAWEI
}
