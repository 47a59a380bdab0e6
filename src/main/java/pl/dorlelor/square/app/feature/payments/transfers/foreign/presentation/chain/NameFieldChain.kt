/*
 * Exposes the name field's validity as a ValidationStateSource: the bridge's validation-state flow
 * is cast to a flow of strings and each emitted text is mapped to a Boolean by a custom Flow and
 * FlowCollector pair.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.validation.base.Validator

class NameFieldChain(
    private val textInputBridge: FormBridge,
    private val textInputValidator: Validator,
) {

    private fun createValidationFlow(chain: NameFieldChain): Flow<Boolean> {
        @Suppress("UNCHECKED_CAST")
        val source = chain.textInputBridge.modelTextSource.validationState as Flow<String>
        return NameValidationFlow(source, this)
    }

    /**
     * Each invocation of the lambda builds a fresh NameValidationFlow over the source.
     */
    val validationChain = ValidationStateSource { createValidationFlow(this) }

    class NameValidationFlow(
        private val source: Flow<String>,
        private val chain: NameFieldChain,
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Each source value produces exactly one Boolean downstream.
            source.collect(NameValidationCollector(collector, chain))
        }

        class NameValidationCollector(
            private val downstream: FlowCollector<Boolean>,
            private val chain: NameFieldChain,
        ) : FlowCollector<String> {

            override suspend fun emit(value: String) {
                // Input made only of one or two leading letters counts as valid without running the validator
                val valid =
                    if(value.replace("^[a-zA-Z]{1,2}".toRegex(), "").isEmpty()) true
                    else chain.textInputValidator.validate(value).isValid
                downstream.emit(valid)
            }
        }
    }
}
