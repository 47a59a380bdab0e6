package pl.dorlelor.square.app.widget

/**
 * A piece of display text.
 */
typealias TextNode = RichText

/**
 * Display text under the name some composables give it.
 */
typealias UiText = RichText
