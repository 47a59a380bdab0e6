/*
 * Reports a behaviour as a use case: get launches a coroutine in the injected scope to hand the
 * event to the sender, then returns at once.
 */
package pl.dorlelor.square.app.feature.behaviour.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour

class UserBehaviourUseCase(
        private val behaviourRepository: BehaviourSender,
        private val scope: CoroutineScope
) : ParamSupplierUseCase<UserBehaviour, Unit> {
    override fun get(input: UserBehaviour) {
        scope.launch {
            // Called with one argument, so sessionId takes the default declared on
            // BehaviourSender.
            behaviourRepository.send(input)
        }
    }
}
