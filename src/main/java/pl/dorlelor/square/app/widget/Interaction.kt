package pl.dorlelor.square.app.widget

/**
 * The entity a screen receives when the user interacts with one of its widgets.
 */
typealias Interaction = Placeholder
