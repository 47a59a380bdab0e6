package pl.dorlelor.square.app.feature.proposals.hub.presentation.bridges

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.updateValue
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.SliderModel

/**
 * Handles two-way synchronization between a text-based form field and a numeric slider UI model.
 *
 * This class observes input changes in the [FormBridge] and synchronizes the numeric value with
 * the provided [SliderModel]. It applies input filtering, value clamping, and ensures consistent updates
 * while preventing infinite update cycles.
 *
 * @param scopeProvider Supplies the coroutine scope in which the bindings are launched.
 * @property slider Slider UI component whose selected value will be synced.
 * @property minValue Minimum allowed numeric value for input.
 * @property maxValue Maximum allowed numeric value for input.
 * @property bridge Form bridge abstraction used to reflect value state in the UI.
 */
class SliderFormBinding(
    scopeProvider: ChangeNotifier,
    private val slider: SliderModel,
    private val minValue: Int,
    private val maxValue: Int,
    private val bridge: FormBridge,
) {
    /**
     * Nothing is bound until the listener supplies a scope. Each call launches a new pair of
     * collectors in that scope.
     */
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * Binds form and slider state flows into the provided coroutine [scope].
     *
     * This sets up two data flows:
     * - Updates slider state based on user input from the text field.
     * - Reflects slider value back into the text input, if it has changed.
     *
     * Applies validation and value clamping to ensure numeric bounds are respected.
     *
     * @param scope Coroutine scope used for launching flow collectors.
     */
    private fun attach(scope: CoroutineScope) {
        ParsedIntFlow(bridge.stateSource.flow() as Flow<String>)
            .onEach { number ->
                @Suppress("MoveVariableDeclarationIntoWhen")
                val valueToSet = when {
                    // Input above the maximum is rewritten to it. With 1..100, typing 250 turns the
                    // text into "100" and the slider into 100. Input below the minimum is left as
                    // typed while the field is edited, since it may be the start of a larger number.
                    number < minValue -> return@onEach

                    number > maxValue -> {
                        bridge.updateText(maxValue.toString())
                        maxValue
                    }

                    else -> number
                }

                // Skipping an equal value stops the slider from re-emitting and writing the same
                // number back into the text. toInt drops any fractional part before comparing.
                if (valueToSet != (slider.selectedValue.value as Number).toInt()) {
                    slider.selectedValue.writeValue(valueToSet.toDouble())
                }

            }
            .launchIn(scope)

        // Leaving the field with input below the minimum rewrites it to the minimum.
        bridge.blurSource.valueFlow
            .onEach { if ((bridge.currentText.toIntOrNull() ?: return@onEach) < minValue) bridge.updateText(minValue.toString()) }
            .launchIn(scope)

        slider.selectedValue.stateFlow
            .onEach { number ->
                val newText = (number as Number).toInt().toString()
                // Writing only on a difference keeps the text unchanged when it already shows this
                // number, so a value typed into the field is not rewritten again.
                if (bridge.currentText != newText) {
                    bridge.updateText(newText)
                }
            }
            .launchIn(scope)
    }

    /**
     * Flow wrapper that safely parses string values into integers.
     */
    class ParsedIntFlow(
        private val source: Flow<String>,
    ) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(IntParsingCollector(collector))
        }

        /**
         * Collector that attempts to parse incoming string values to integers.
         *
         * Emits only valid parsed values downstream.
         *
         * @param downstream The downstream integer collector.
         */
        class IntParsingCollector(
            private val downstream: FlowCollector<Int>,
        ) : FlowCollector<String> {
            /**
             * Text that does not parse, such as "" or "12a", is dropped and leaves the slider
             * unchanged.
             */
            override suspend fun emit(value: String) {
                value.toIntOrNull()?.let { downstream.emit(it) }
            }
        }
    }
}
