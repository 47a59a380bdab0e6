package pl.dorlelor.square.app.widget

/**
 * A checkbox: checked state, toggle and label, as ToggleItem holds them.
 */
typealias CheckboxModel = ToggleItem
