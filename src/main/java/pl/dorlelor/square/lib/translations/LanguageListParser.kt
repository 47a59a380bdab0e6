/*
 * Parses comma-separated language codes into distinct known Languages, skipping unknown codes; if
 * none match, the result is the single fallback language.
 */
package pl.dorlelor.square.lib.translations

object LanguageListParser {
    fun parseLanguages(configValue: String): List<Language> {
        return configValue
            .split(',')
            .mapNotNull { code -> Language.values().find { it.code == code.trim() } }
            .distinct()
            .takeIf { it.isNotEmpty() }
            ?: listOf(Language.fallbackLanguage)
    }
}
