package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

/** The foreign transfer's country picker: the form builds it as a PickerBridge over the countries. */
typealias CountryPicker = PickerBridge
