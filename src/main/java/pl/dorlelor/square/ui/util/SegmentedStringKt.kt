package pl.dorlelor.square.ui.util

import pl.dorlelor.square.app.widget.SegmentedString

/**
 * Unwraps only one level. A Combined root yields its direct children, which may themselves be
 * Combined.
 */
val SegmentedString.segmentList: List<SegmentedString.Segment>
    get() = if (this.segment is SegmentedString.Segment.Combined) {
        (this.segment as SegmentedString.Segment.Combined).segments
    } else {
        listOf(this.segment)
    }
