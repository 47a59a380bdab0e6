package pl.dorlelor.square.app.common.util

import pl.dorlelor.square.app.widget.RichText

/** The same text under [key] (RichText.key), as the proposals hub keys each tab header by its tab type. */
fun RichText.copyWith(key: String): RichText = copy(label = key)
