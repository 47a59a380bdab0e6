/*
 * The closed set of choices on the rate banner; RateFeedbackPresenter maps each object to a
 * RateAppAction.
 */
package pl.dorlelor.square.app.feature.feedback.rate

import pl.dorlelor.square.app.action.ActionItem

internal sealed class RateFeedbackState : ActionItem {
    object SendFeedback : RateFeedbackState()
    object OpenAppStore : RateFeedbackState()
    object Dismiss : RateFeedbackState()
    object Close : RateFeedbackState()
    object RemindLater : RateFeedbackState()
}
