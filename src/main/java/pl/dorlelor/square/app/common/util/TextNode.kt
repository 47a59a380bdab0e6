package pl.dorlelor.square.app.common.util

import pl.dorlelor.square.app.widget.RichText

/**
 * A piece of display text.
 */
typealias TextNode = RichText
