/*
 * Derives up to two uppercase initials from a name, and returns "?" when no letters are left after
 * cleanup.
 */
package pl.dorlelor.square.app.common.mapper

object InitialsMapper {
    fun initials(name: String): String {
        fun normalizeWords(name: String): String {
            // Example: "Anna-Maria de Vries" loses the hyphen, splits into AnnaMaria, de and
            // Vries, and yields "AD". Digits and punctuation never count as a word.
            return name
                .removeNonLetters()
                .split(" ")
                .asSequence()
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .map { it.first().toString() }
                .take(2)
                .joinToString("") { it.uppercase() }
        }
        return normalizeWords(name = name).ifEmpty { "?" }
    }
    /**
     * Keeps only Unicode letters and separator characters, so "J. Smith" becomes "J Smith".
     */
    private fun String.removeNonLetters(): String =
        replace(Regex("[^\\p{L}\\p{Z}]"), "")
}
