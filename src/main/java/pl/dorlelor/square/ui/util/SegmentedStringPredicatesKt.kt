/*
 * Predicates over the RichText.Segment tree, each a when over segment kinds that recurses into
 * wrapped segments.
 */
package pl.dorlelor.square.ui.util

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SegmentedString

/**
 * A Link counts at any depth of Combined nesting; other wrapper kinds are not searched.
 */
fun RichText.Segment.containsEmptySegment(): Boolean = when (this) {
    is RichText.Segment.Link -> true
    is RichText.Segment.Combined -> segments.any { it.containsEmptySegment() }
    else -> false
}

/**
 * A Badge counts when reached through style and bullet wrappers; for a Combined only its first
 * child is checked, so an empty Combined makes first() throw.
 */
fun RichText.Segment.containsSpecialSegment(): Boolean = when (this) {
    is RichText.Segment.Badge -> true
    is RichText.Segment.StatusBullet -> segment.containsSpecialSegment()
    is RichText.Segment.TextColor -> segment.containsSpecialSegment()
    is RichText.Segment.Combined -> segments.first().containsSpecialSegment()
    is RichText.Segment.Bold -> segment.containsSpecialSegment()
    is RichText.Segment.Italic -> segment.containsSpecialSegment()
    is RichText.Segment.Underline -> segment.containsSpecialSegment()
    is RichText.Segment.Strikethrough -> segment.containsSpecialSegment()
    else -> false
}

/**
 * For example, Bold around a Paragraph gives true, since only the listed kinds are excluded.
 */
fun RichText.Segment.containsOnlyPlainSegment(): Boolean = when (this) {
    is RichText.Segment.UnorderedList -> false
    is RichText.Segment.OrderedList -> false
    is RichText.Segment.Paragraph -> false
    is RichText.Segment.StatusBullet -> false
    // Only the direct children of a combined segment are checked
    is RichText.Segment.Combined -> segments.firstOrNull {
        it is RichText.Segment.UnorderedList ||
            it is RichText.Segment.OrderedList ||
            it is RichText.Segment.Paragraph ||
            it is RichText.Segment.StatusBullet
    } == null

    else -> true
}
