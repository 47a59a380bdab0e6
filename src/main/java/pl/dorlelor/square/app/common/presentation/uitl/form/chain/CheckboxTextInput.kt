package pl.dorlelor.square.app.common.presentation.uitl.form.chain

import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem

/**
 * The checkbox's toggle with [input] shown under it. Throws ClassCastException unless the
 * checkbox model is a ToggleItem.
 */
fun CheckboxBridge.withTextInput(input: TextInputModel): SwitchInputModel =
    SwitchInputModel(model as ToggleItem, createReadOnlyValue(input))
