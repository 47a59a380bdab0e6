/*
 * Binds a FormBridge's text to a SliderModel bounded by minValue and maxValue and returns the
 * bridge for chaining; the SliderFormBinding is not stored, since its init registers itself with
 * scopeProvider.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation.bridges

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.SliderModel

fun FormBridge.bindSlider(
    slider: SliderModel,
    minValue: Int,
    maxValue: Int,
    scopeProvider: ChangeNotifier,
) = apply {
    SliderFormBinding(
        scopeProvider = scopeProvider,
        slider = slider,
        minValue = minValue,
        maxValue = maxValue,
        bridge = this,
    )
}
