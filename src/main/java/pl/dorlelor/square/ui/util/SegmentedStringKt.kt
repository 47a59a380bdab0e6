/*
 * Flattens a segmented string one level: a Combined yields its direct children, any other segment
 * a one-item list.
 */
package pl.dorlelor.square.ui.util

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SegmentedString

val SegmentedString.segmentList: List<RichText.Segment>
    get() = if (this.segment is RichText.Segment.Combined) {
        (this.segment as RichText.Segment.Combined).segments
    } else {
        listOf(this.segment)
    }
