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
    ) : FormSource(id) {
        companion object {
            /** The source under the argument names the purchase form presenter passes. */
            operator fun invoke(widgetId: Placeholder, bridge: PickerBridge3) = BridgeSource(id = widgetId, bridge = bridge)
        }
    }

    class ModelSource(
        id: Placeholder,
        val uiModel: StateHolder<*>,
        val bridge: CheckboxFormBridge,
    ) : FormSource(id) {
        companion object {
            /** The source under the argument names the purchase form presenter passes: the level's form as [state]. */
            operator fun invoke(widgetId: Placeholder, uiModel: StateHolder<*>, state: CheckboxFormBridge) =
                ModelSource(id = widgetId, uiModel = uiModel, bridge = state)
        }
    }
}

/** The level's checkbox form, under the name the purchase form passes it to the type chain by. */
val FormSource.ModelSource.state: CheckboxFormBridge get() = bridge
