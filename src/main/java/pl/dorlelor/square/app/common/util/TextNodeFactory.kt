package pl.dorlelor.square.app.common.util

import kotlin.random.Random
import pl.dorlelor.square.app.widget.RichText

/**
 * The default tag is a new random integer per call, so untagged texts get different tags.
 */
fun createPlainText(text: String, testTag: String = Random.nextInt().toString()): RichText {
    val segments = buildList<RichText.Segment> { add(RichText.Segment.Plain(text)) }
    return RichText(
        if (segments.size == 1) segments[0] else RichText.Segment.Composite(segments),
        testTag
    )
}

fun createStyledText(text: String, testTag: String = Random.nextInt().toString()): RichText {
    val segments = buildList<RichText.Segment> { add(RichText.Segment.Bold(text)) }
    return RichText(
        if (segments.size == 1) segments[0] else RichText.Segment.Composite(segments),
        testTag
    )
}

/**
 * Null text gives null; otherwise builds the same plain text as createPlainText.
 */
fun createTextOrNull(text: String?, testTag: String = Random.nextInt().toString()) =
    text?.let {
        val segments = buildList<RichText.Segment> { add(RichText.Segment.Plain(it)) }
        RichText(
            if (segments.size == 1) segments[0] else RichText.Segment.Composite(segments),
            testTag
        )
    }
