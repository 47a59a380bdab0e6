package pl.dorlelor.square.app.widget

/**
 * A checkbox row as a bridge's mapper builds it: its checked state and its label, as ToggleItem
 * holds them.
 */
typealias CheckboxConfig = ToggleItem
