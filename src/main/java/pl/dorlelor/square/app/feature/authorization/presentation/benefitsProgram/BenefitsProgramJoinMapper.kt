package pl.dorlelor.square.app.feature.authorization.presentation.benefitsProgram

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The results of joining the benefits program (its "active" texts), under the names
 * AuthorizationResultMapper calls them by.
 */
object BenefitsProgramJoinMapper {

    fun mapSuccess(): ProcessResultModel = BenefitsProgramActiveState.INSTANCE.createInactiveState()

    fun mapFailure(): ProcessResultModel = BenefitsProgramActiveState.INSTANCE.createActiveState()
}
