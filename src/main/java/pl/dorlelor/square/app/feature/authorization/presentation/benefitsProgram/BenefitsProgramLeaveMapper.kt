package pl.dorlelor.square.app.feature.authorization.presentation.benefitsProgram

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The results of leaving the benefits program (its "inactive" texts), under the names
 * AuthorizationResultMapper calls them by.
 */
object BenefitsProgramLeaveMapper {

    fun mapSuccess(): ProcessResultModel = BenefitsProgramInactiveState.INSTANCE.createInactiveState()

    fun mapFailure(): ProcessResultModel = BenefitsProgramInactiveState.INSTANCE.createActiveState()
}
