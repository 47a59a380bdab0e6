package pl.dorlelor.square.app.feature.user.pepsurvey.presentation

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The PEP survey success result under the name AuthorizationResultMapper calls it by.
 */
object PepSurveySuccessMapper {

    fun map(): ProcessResultModel = PepSurveySecondStep.instance.create()
}
