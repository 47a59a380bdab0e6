package pl.dorlelor.square.app.widget.lists

import pl.dorlelor.square.app.widget.RichText

/**
 * A list row's text content: an optional caption over the title. The row reads its title aloud;
 * [contentDescription] (the title's plain text) has no slot of its own.
 */
@Suppress("UNUSED_PARAMETER")
fun ListRowContent(caption: RichText?, title: RichText, contentDescription: String): MultiTextItem =
    MultiTextItem(caption = caption, title = title)
