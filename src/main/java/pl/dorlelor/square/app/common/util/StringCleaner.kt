package pl.dorlelor.square.app.common.util

fun String.removeParentheses() = this
    .replace("(", "")
    .replace(")", "")

fun String.removeDashes() = this.replace("-", "")

/**
 * Only plain and no-break spaces go; tabs and line breaks stay.
 */
fun String.removeWhitespace() = this
    .replace(" ", "")
    .replace("\u00A0", "")

/**
 * Same result as removeWhitespace.
 */
fun String.normalizeWhitespace() = this.removeWhitespace()

object StringCleaner {
    fun removeWhitespace(text: String) = text.removeWhitespace()

    fun normalizeWhitespace(text: String) = text.normalizeWhitespace()
}

/**
 * The text as input fields compare it: without the spaces a formatter inserts.
 */
fun normalizeText(text: String) = text.normalizeWhitespace()
