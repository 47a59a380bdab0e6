package pl.dorlelor.square.ui.util

import pl.dorlelor.square.app.widget.RichText

/**
 * Unwraps only one level, as segmentList does for a SegmentedString.
 */
fun RichText.segmentList(): List<RichText.Segment> =
    (segment as? RichText.Segment.Combined)?.segments ?: listOf(segment)
