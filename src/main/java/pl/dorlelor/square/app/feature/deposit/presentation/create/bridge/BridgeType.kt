package pl.dorlelor.square.app.feature.deposit.presentation.create.bridge

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge

/**
 * How the deposit form takes a value that is either typed or picked (the period, the amount): a text input when the
 * offer allows any value in a range, a drop-down when it lists fixed ones. The form's chains read the value from
 * whichever bridge the field has.
 */
sealed class BridgeType {
    class TextInputBridgeType(val textInputBridge: FormBridge) : BridgeType()

    class DropDownBridgeType(val dropDownBridge: PickerBridge) : BridgeType()
}
