/*
 * String helpers for HtmlParser: newline normalization before parsing, optional entity decoding of
 * plain text, and flattening of list content into separate entries.
 */
package pl.dorlelor.square.app.parser

import pl.dorlelor.square.app.widget.RichText

/**
 * Applied one after another in this order, ignoring case. "&amp;" is handled after "&lt;", so
 * "&amp;lt;" becomes "&lt;", not "<".
 */
private val ENTITIES = listOf(
        "&nbsp;" to " ",
        "&lt;" to "<",
        "&gt;" to ">",
        "&amp;" to "&",
        "&quot;" to "\"",
        "&apos;" to "'"
)

/**
 * After trimming, every existing line break is removed, including the two-character backslash-n
 * sequence, and only <br> tags become newlines. For example, "a", a line break, "b<br/>c" becomes
 * "ab", a newline, "c".
 */
fun String.normalizeNewlines(): String {
    return this.trim()
            .replace("\r\n", "")
            .replace("\\n", "")
            .replace("\n", "")
            .replace((TagType.NEWLINE.pattern as TagPattern.Simple).pattern.toRegex(), "\n")
}

fun String.unescapeEntities(decode: Boolean): String {
    return if (decode) replaceAll(*ENTITIES.toTypedArray()) else this
}

fun RichText.Segment.flatten(): List<RichText.Segment> {
    return when (this) {
        is RichText.Segment.OrderedList -> segments
        is RichText.Segment.UnorderedList -> segments
        is RichText.Segment.Combined -> segments
        else -> listOf(this)
    }
}

private fun String.replaceAll(vararg pairs: Pair<String, String>): String {
    return pairs.fold(this) { acc, (oldValue, newVal) ->
        acc.replace(oldValue, newVal, true)
    }
}
