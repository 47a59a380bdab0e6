package pl.dorlelor.square.app.common.util.regex

/**
 * Predefined [CharSet] implementations representing different character categories.
 */
sealed class CharSet private constructor(val pattern: Regex) {
    /** Polish alphanumeric characters including letters, diacritics, and digits. */
    object PolishAlphanumeric : CharSet(Regex("A-Za-z0-9ąĄćĆęĘłŁńŃóÓśŚźŹżŻ"))
    /** Polish alphabetic characters, both lowercase and uppercase. */
    object PolishLetters : CharSet(Regex("A-Za-ząĄćĆęĘłŁńŃóÓśŚźŹżŻ"))
    /** Common currency symbols. */
    object CurrencySymbols : CharSet(Regex("£€¥"))
    /** Whitespace characters including regular and non-breaking spaces. */
    object Whitespace : CharSet(Regex("\\s\u00A0"))
    /** Punctuation characters. */
    object Punctuation : CharSet(Regex("!?:;\\.,"))
    /** Symbolic characters such as math and technical symbols. */
    object Symbols : CharSet(Regex("\"#\\$%&*+-/=@\\\\\\^_`"))
    /** Bracket characters of various types. */
    object Brackets : CharSet(Regex("\\[\\]\\{\\}\\(\\)"))
    /** Custom character set defined by a raw [pattern]. */
    class CustomCharSet(pattern: String) : CharSet(Regex(pattern))
    /** Latin and Polish letters, as the reject reason form names them. */
    object Letters : CharSet(Regex("A-Za-ząĄćĆęĘłŁńŃóÓśŚźŹżŻ"))
    /** Decimal digits. */
    object Digits : CharSet(Regex("0-9"))
}
