/*
 * Supported languages, each pairing a short language code with a full locale tag; PL is the
 * fallback.
 */
package pl.dorlelor.square.lib.translations

import kotlinx.serialization.Serializable

@Serializable
enum class Language(val code: String, val locale: String) {
    PL(code = "pl", locale = "pl-PL"),
    /**
     * The constant is named UA, but its code is uk and its locale uk-UA, so lookups by code must
     * use uk.
     */
    UA(code = "uk", locale = "uk-UA"),
    EN(code = "en", locale = "en-US");

    companion object {
        val fallbackLanguage = Language.PL
    }
}
