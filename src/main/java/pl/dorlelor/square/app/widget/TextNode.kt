package pl.dorlelor.square.app.widget

/**
 * A piece of display text.
 */
typealias TextNode = RichText
