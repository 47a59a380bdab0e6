package pl.dorlelor.square.ui.util

import pl.dorlelor.square.app.widget.SegmentedString

/**
 * Link counts as empty. Combined segments are searched recursively at any depth.
 */
fun SegmentedString.Segment.containsEmptySegment(): Boolean = when (this) {
    is SegmentedString.Segment.Link -> true
    is SegmentedString.Segment.Combined -> segments.any { it.containsEmptySegment() }
    else -> false
}

/**
 * For Combined, only the first child is inspected. An empty Combined throws NoSuchElementException
 * from first(). Style wrappers are checked through their content.
 */
fun SegmentedString.Segment.containsSpecialSegment(): Boolean = when (this) {
    is SegmentedString.Segment.Badge -> true
    is SegmentedString.Segment.StatusBullet -> content.containsSpecialSegment()
    is SegmentedString.Segment.TextColor -> content.containsSpecialSegment()
    is SegmentedString.Segment.Combined -> segments.first().containsSpecialSegment()
    is SegmentedString.Segment.Bold -> content.containsSpecialSegment()
    is SegmentedString.Segment.Italic -> content.containsSpecialSegment()
    is SegmentedString.Segment.Underline -> content.containsSpecialSegment()
    is SegmentedString.Segment.Strikethrough -> content.containsSpecialSegment()
    else -> false
}

/**
 * An empty Combined matches nothing, so it counts as plain.
 */
fun SegmentedString.Segment.containsOnlyPlainSegment(): Boolean = when (this) {
    is SegmentedString.Segment.UnorderedList -> false
    is SegmentedString.Segment.OrderedList -> false
    is SegmentedString.Segment.Paragraph -> false
    is SegmentedString.Segment.StatusBullet -> false
    // Only the direct children of a combined segment are checked
    is SegmentedString.Segment.Combined -> segments.firstOrNull {
        it is SegmentedString.Segment.UnorderedList ||
            it is SegmentedString.Segment.OrderedList ||
            it is SegmentedString.Segment.Paragraph ||
            it is SegmentedString.Segment.StatusBullet
    } == null

    else -> true
}
