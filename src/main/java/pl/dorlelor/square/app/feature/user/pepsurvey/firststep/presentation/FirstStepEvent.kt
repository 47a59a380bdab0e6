/*
 * The presenter maps Next to a warning dialog and Close to saving answers.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class FirstStepEvent : ActionItem {

  object Close : FirstStepEvent()

  object Next : FirstStepEvent()
}
