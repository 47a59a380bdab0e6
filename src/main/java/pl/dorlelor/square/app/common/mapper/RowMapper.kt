package pl.dorlelor.square.app.common.mapper

import kotlin.random.Random
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment

typealias IconStatus = Boolean

object RowMapper {

    /**
     * testTag defaults to a random Int, so rows built without one get a different semantic on
     * every call.
     */
    fun createRow(
        label: String?,
        iconStatus: IconStatus?,
        withSpaces: Boolean = false,
        testTag: String = Random.nextInt().toString()
    ): RichText {
        val segments = buildList {
            // A null label still yields an empty plain segment.
            add(Segment.Plain(text = label.orEmpty()))
            // A null iconStatus is treated like false.
            if (iconStatus == true) {
                // Four non-breaking spaces separating the label from the badge
                val nbsp = '\u00A0'
                val spaces = (0..3).map { nbsp }.joinToString("")
                if (withSpaces) add(Segment.Plain(text = spaces))
                add(
                    element = Segment.Badge.create(
                        code = "f500"
                    )
                )
            }
        }

        return RichText(
            segment = when (segments.size) {
                // With no badge only the label segment remains, so it is used directly instead of
                // a one-element Combined.
                1 -> segments[0]
                else -> Segment.Combined(segments = segments)
            },
            testTag = testTag,
        )
    }

    /**
     * The row under the argument names the balance form passes: the co-owner flag shows the badge, and the third
     * flag spaces it from the label, as the history filter's product row passes it.
     */
    fun createRow(label: String?, isCoowner: IconStatus?, isCredit: Boolean): RichText =
        createRow(label = label, iconStatus = isCoowner, withSpaces = isCredit)
}
