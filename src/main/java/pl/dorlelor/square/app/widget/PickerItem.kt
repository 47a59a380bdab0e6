package pl.dorlelor.square.app.widget

/**
 * One option of a picker.
 */
typealias PickerItem = IdentifiablePlaceholder

/** A picker option under the name the filter forms use. */
typealias PickerOption = IdentifiablePlaceholder
