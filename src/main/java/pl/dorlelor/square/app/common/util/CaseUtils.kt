/*
 * Turns camelCase into snake_case, masks inner characters and wraps strings in regex character
 * classes; CaseUtils forwards to the extension forms.
 */
package pl.dorlelor.square.app.common.util

/**
 * "FooBar" becomes "foo_bar": the first character is lowercased, then each later capital becomes
 * an underscore plus its lowercase.
 */
fun String.toSnakeCase(): String = upperCasePattern.replace(this.replaceFirstChar { it.lowercase() }) { "_${it.groupValues[1].lowercase()}" }
private val upperCasePattern = Regex("([A-Z])")
private val snakeSegmentPattern = Regex("[_]{1,1}([a-z0-9])")
/**
 * Keeps only the first and last characters: "abcd" gives "a**d", and strings of two or fewer
 * characters come back unchanged.
 */
fun String.maskMiddle(char: Char = '*'): String = mapIndexed { index, c -> if (index > 0 && length - index > 1) char else c }.joinToString("")
fun String.charClassPattern() = "[$this]".toRegex()
fun String.negatedCharClassPattern() = "[^$this]".toRegex()

object CaseUtils {
    fun maskMiddle(text: String, char: Char = '*'): String = text.maskMiddle(char)

    fun charClassPattern(chars: String) = chars.charClassPattern()

    fun negatedCharClassPattern(chars: String) = chars.negatedCharClassPattern()
}
