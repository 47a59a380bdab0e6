/*
 * Lists the outcomes that the first-step presenter's guarded tasks return: finishing the survey,
 * showing a dialog, opening the second step, or opening the authorization screen.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey

import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.PepSecondStepView

sealed class PepSurveyEvent : CommonItem {

  object Completed : PepSurveyEvent()

  class ShowDialog(val dialogModel: DialogPresentation) : PepSurveyEvent()

  class ShowSecondStep(val presentation: PepSecondStepView) : PepSurveyEvent()

  class ShowAuthorization(val presentation: ProcessResultPresenter) : PepSurveyEvent()
}
