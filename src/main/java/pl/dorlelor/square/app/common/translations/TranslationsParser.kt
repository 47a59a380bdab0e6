/*
 * Turns a multipart translations response into a map from normalised file names to file contents.
 * The body is split on the boundary header, and keys and values come from two passes over the same
 * parts, paired by position.
 */
package pl.dorlelor.square.app.common.translations

import pl.dorlelor.square.app.common.util.removeWhitespace
import pl.dorlelor.square.app.common.util.toSnakeCase

open class TranslationsParser {

    // Splits the multipart body by its boundary and maps each part's file name to its content
    open fun parseTranslations(translationsResponse: TranslationsResponse): Map<String, String> {
        val boundary = translationsResponse.boundaryHeaderValue
        // A null or empty boundary throws IllegalStateException before the body is split.
        if (boundary.isNullOrEmpty()) error("X-boundary is missing")
        val split = translationsResponse.body
            .split(boundary)
        return split.asSequence()
            .map {
                // The key is the header text up to the first blank line. For example,
                // 'common#error-messages.json' becomes 'common.error_messages' before each
                // dot-separated segment is snake-cased and lowercased.
                it.trim()
                    .substringAfter("X-file-name:")
                    .substringBefore("\n\n")
                    .removeWhitespace()
                    .replace(".json", "")
                    .replace("#", ".")
                    .replace("-", "_")
                    .split(".")
                    .joinToString(".") { it.toSnakeCase() }
                    .lowercase()
            }.zip(split.asSequence()
                .map {
                    it.trim().substringAfter("\n\n")
                }).toMap()
    }

    companion object
}
