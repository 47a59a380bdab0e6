package pl.dorlelor.square.app.widget

/**
 * The segmented form of an input's text.
 */
typealias SegmentedText = RichText
