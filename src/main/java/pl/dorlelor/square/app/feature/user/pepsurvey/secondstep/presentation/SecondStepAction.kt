/*
 * Defines the two user actions of the second step, send and skip, which the step's presenter
 * dispatches on.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class SecondStepAction : ActionItem {

    object SendAction : SecondStepAction()
    object SkipAction : SecondStepAction()

}
