/*
 * Wraps one star-projected `StateHolder` so it can be passed as a single value.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.common.domain.StateHolder

class CurrentActivationStepHolder(
    val currentActivationProfileStep: StateHolder<*>
)
