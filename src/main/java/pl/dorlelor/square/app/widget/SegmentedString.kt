package pl.dorlelor.square.app.widget

/**
 * Display text split into segments.
 */
typealias SegmentedString = RichText
