/*
 * String helpers that insert text at an index and turn hex digits into a character.
 */
package pl.dorlelor.square.ui.util

fun String.insertAt(
    char: String,
    index: Int
): String {
    // An index equal to the length appends; a larger one returns the string unchanged.
    return if (this.length >= index) {
        StringBuilder(this)
            .apply { insert(index, char) }
            .toString()
    } else this
}

/**
 * For example, "41" parses to 65, giving "A".
 */
fun String.decodeHexEntity(): String = (
    "&#x$this;"
        .replace("&#x", "")
        .replace(";", "")
    ).toLong(16)
    .toInt()
    .toChar()
    .toString()
