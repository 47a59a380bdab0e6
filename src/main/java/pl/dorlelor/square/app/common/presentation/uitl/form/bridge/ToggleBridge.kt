package pl.dorlelor.square.app.common.presentation.uitl.form.bridge

/** A toggle's bridge (a checkbox or a switch), under the name the ticket purchase's auto-validate chain takes it by. */
typealias ToggleBridge = CheckboxBridge
