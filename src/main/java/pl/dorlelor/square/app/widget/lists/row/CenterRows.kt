package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.RichText

/*
 * The centered text rows the styleguide draws (ListRowCenterKt): each holds its text and hands it to the widget.
 */

/** Centered body text. */
class CenterRow(private val text: RichText) {
    fun widget(): RichText = text
}

/** Centered text in the list row's centered text style. */
class CenterTextRow(private val text: RichText) {
    fun widget(): RichText = text
}

/** A centered bold heading. */
class CenterTitleRow(private val text: RichText) {
    fun widget(): RichText = text
}

/** Centered text with no line limit. */
class CenterUnlimitedTextRow(private val text: RichText) {
    fun widget(): RichText = text
}
