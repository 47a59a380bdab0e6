package pl.dorlelor.square.app.common.util

/**
 * Util that removes every non-digit character from received string, keeping a leading '+'.
 */
object PhoneNumberNormalizer {

    fun normalizePhoneNumber(textToAnalyze: String): String {
        return when (textToAnalyze.startsWith("+")) {
            // Only a leading '+' is kept. For example, "+48 (12) 345" becomes "+4812345".
            true -> "+" + textToAnalyze.substring(1).replace("[^0-9]".toRegex(), "")
            false -> textToAnalyze.replace("[^0-9]".toRegex(), "")
        }
    }
}
