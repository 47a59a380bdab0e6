package pl.dorlelor.square.app.feature.user.pepsurvey.presentation

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The PEP survey error result under the name AuthorizationResultMapper calls it by.
 */
object PepSurveyErrorMapper {

    fun map(): ProcessResultModel = PepSurveyFirstStep.instance.create()
}
