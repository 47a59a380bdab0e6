package pl.dorlelor.square.app.widget

/**
 * The entity a widget carries and hands back on interaction.
 */
typealias Entity = Placeholder
