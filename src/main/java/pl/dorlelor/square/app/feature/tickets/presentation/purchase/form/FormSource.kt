package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Each widget is fed either by a picker bridge alone or by a state holder paired with a checkbox
 * bridge.
 */
sealed class FormSource(
    val widgetId: Placeholder,
) {

    class BridgeSource(
        id: Placeholder,
        val bridge: PickerBridge3,
    ) : FormSource(id)

    class ModelSource(
        id: Placeholder,
        val uiModel: StateHolder<*>,
        val bridge: CheckboxFormBridge,
    ) : FormSource(id)
}

/** The level's checkbox form, under the name the purchase form passes it to the type chain by. */
val FormSource.ModelSource.state: CheckboxFormBridge get() = bridge
