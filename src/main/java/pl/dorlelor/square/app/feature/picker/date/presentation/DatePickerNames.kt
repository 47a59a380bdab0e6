package pl.dorlelor.square.app.feature.picker.date.presentation

// The names the forms give the date picker's parts: each caller builds the one view model from a
// DatePickerModel and a selection callback, and holds it as the DatePickerView screen contract.

typealias DatePicker = DatePickerView
typealias DatePickerPresentation = DatePickerView
typealias DatePickerScreen = DatePickerView

typealias DefaultDatePicker = DatePickerViewModel
typealias DefaultDatePickerViewModel = DatePickerViewModel
typealias DatePickerPresenter = DatePickerViewModel
typealias DatePickerRequest = DatePickerViewModel
typealias DatePickerViewModelImpl = DatePickerViewModel

typealias DatePickerMode = DatePickerModel.DatePickerMode
typealias SingleSelection = DatePickerModel.Selection.SingleSelection
