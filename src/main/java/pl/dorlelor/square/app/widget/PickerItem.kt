package pl.dorlelor.square.app.widget

/**
 * One option of a picker.
 */
typealias PickerItem = IdentifiablePlaceholder
