/*
 * Each time the lifecycle's onVisible notifier fires, submits the input bridge and sets the shared
 * step flow back to InitialStep. The next entry is then treated as a first entry and checked for
 * length again.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

import pl.dorlelor.square.app.common.presentation.Lifecycle

class LifecycleAttacher(
    lifecycle: Lifecycle,
    private val currentStep: MutableStateFlow<ChainStep>,
    private val inputValidation: ChainedFormValidator
) {
    init {
        lifecycle.onVisible.addOnChangeListener(::attach)
    }

    // Resets the input and starts the pattern entry over.
    private fun attach(scope: CoroutineScope) {
        inputValidation.bridge.submit()
        currentStep.value = ChainStep.InitialStep
    }
}
