package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

/** The picker's error target under the name the forms use: it writes each error text to the picker. */
typealias PickerFocusTarget = ItemSubmitter
