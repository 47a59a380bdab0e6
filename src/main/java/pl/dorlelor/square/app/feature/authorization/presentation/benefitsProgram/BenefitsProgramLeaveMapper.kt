package pl.dorlelor.square.app.feature.authorization.presentation.benefitsProgram

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The results of collecting a reward of the benefits program (collect_reward's texts), under the
 * names AuthorizationResultMapper calls them by.
 */
object BenefitsProgramLeaveMapper {

    fun mapSuccess(): ProcessResultModel = BenefitsProgramInactiveState.INSTANCE.createInactiveState()

    fun mapFailure(): ProcessResultModel = BenefitsProgramInactiveState.INSTANCE.createActiveState()
}
