/*
 * Builds the feedback rate screen, with an optional button-click callback that defaults to doing
 * nothing.
 */
package pl.dorlelor.square.app.common.presentation.factory

import pl.dorlelor.square.app.feature.feedback.rate.presentation.FeedbackRateScreen

interface RateAppPresentationFactory {

    fun createRateAppPresentation(onButtonClick: () -> Unit = {}): FeedbackRateScreen

}
