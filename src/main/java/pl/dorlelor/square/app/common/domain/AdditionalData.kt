/*
 * Holds a nested payload of device, screen, system and consistency-flag sections plus a hash and a
 * cloud identifier, serialized with kotlinx.serialization. Every property is nullable with a null
 * default, so decoding a JSON object that lacks any key still succeeds, and SerialName maps the
 * snake_case keys onto camelCase properties.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each of the four sections is its own optional nested type, so a payload may carry only some of
 * them.
 */
@Serializable
data class AdditionalData(
    val device: Device? = null,
    val screen: Screen? = null,
    val system: System? = null,
    val misc: Misc? = null,
    val hash: String? = null,
    @SerialName("cloud_id") val cloudId: String? = null,
) {
    /**
     * Counts and sizes such as memory and hardware concurrency are held as strings, so numeric
     * checks must parse them first.
     */
    @Serializable
    data class Device(
        val webdriver: String? = null,
        val model: String? = null,
        val memory: String? = null,
        @SerialName("hardware_concurrency") val hardwareConcurrency: String? = null,
        @SerialName("cpu_class") val cpuClass: String? = null,
        val webgl: String? = null,
        @SerialName("webgl_vendor_and_renderer") val webglVendorAndRenderer: String? = null,
        val audio: String? = null,
    )

    /**
     * These flags are the only Booleans; null means the value was absent, which is distinct from
     * false.
     */
    @Serializable
    data class Misc(
        @SerialName("has_lied_languages") val hasLiedLanguages: Boolean? = null,
        @SerialName("has_lied_resolution") val hasLiedResolution: Boolean? = null,
        @SerialName("has_lied_os") val hasLiedOs: Boolean? = null,
        @SerialName("has_lied_browser") val hasLiedBrowser: Boolean? = null,
    )

    /**
     * Resolutions are kept as plain strings, and no format is enforced when decoding.
     */
    @Serializable
    data class Screen(
        @SerialName("color_depth") val colorDepth: String? = null,
        val resolution: String? = null,
        @SerialName("available_resolution") val availableResolution: String? = null,
        val canvas: String? = null,
        @SerialName("touch_support") val touchSupport: String? = null,
    )

    /**
     * The timezone offset is a string stored beside the timezone name, with no check that the two
     * agree.
     */
    @Serializable
    data class System(
        val platform: String? = null,
        val language: String? = null,
        @SerialName("timezone_offset") val timezoneOffset: String? = null,
        val timezone: String? = null,
    )
}
