/*
 * Reports a deposit renewal as a user behaviour, through BehaviourSender rather than the event
 * bus, when a completed EditDeposit action has the RENEWAL_OPTION edit type.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.deposit.DepositOption

class DepositRenewalPostprocessor(
    private val behaviourRepository: BehaviourSender
) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        // Completion alone is enough and success is not checked, while edits of any other
        // depositEditType send nothing.
        if (result is ConfirmationResult.CompletedResult && action is FeatureAction.DepositAction.EditDeposit && action.depositEditType == DepositOption.RENEWAL_OPTION) {
            behaviourRepository.send(UserBehaviour(UserBehaviour.UserBehaviourType.DEPO_RENEWAL))
        }
    }
}
