/*
 * Builds an operating system label such as "Android 10" from a BuildInfoSource; the version,
 * computed once on first use, prefers the reported release string and falls back to a name picked
 * by SDK level.
 */
package pl.dorlelor.square.app.device

import pl.dorlelor.square.app.os.BuildInfoSource

class DeviceOsVersion(
    private val operatingSystemBuildVersion: BuildInfoSource,
) {
    val osName: String by lazy { "Android" }

    val displayName: String by lazy {
        "$osName $versionName"
    }

    val versionName: String by lazy { resolveVersion() }

    private val apiLevel: Int by lazy { operatingSystemBuildVersion.sdkInt }

    // Uses the release string only when it is purely numeric, otherwise derives a name from the SDK level.
    private fun resolveVersion(): String {
        val release = operatingSystemBuildVersion.release.orEmpty()
        // Accepts digit groups such as "10" or "7.1.2"; a null release becomes empty and fails, as
        // does "12L".
        return if (release.matches(Regex("^[0-9]+(\\.?[0-9]+)*$"))) {
            release
        } else {
            versionFromApiLevel()
        }
    }

    /**
     * Levels outside 24 to 32 use the codename, else e.g. "API 33".
     */
    private fun versionFromApiLevel(): String = when (val sdkInt = operatingSystemBuildVersion.sdkInt) {
        24 -> "7.0"
        25 -> "7.1"
        26 -> "8.0"
        27 -> "8.1"
        28 -> "9"
        29 -> "10"
        30 -> "11"
        31 -> "12"
        32 -> "12L"
        else -> operatingSystemBuildVersion.codename ?: "API $sdkInt"
    }

    companion object
}
