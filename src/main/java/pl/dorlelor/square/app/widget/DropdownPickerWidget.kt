package pl.dorlelor.square.app.widget

/** A form's picker under the name the dropdown picker draws it by (its callers hand a [PickerWidget]). */
typealias DropdownPickerWidget = PickerWidget
