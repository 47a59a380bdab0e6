/*
 * Turns a ConfirmationResult into what the authorization flow shows next, passing the same action
 * handler to the factory in both cases.
 */
package pl.dorlelor.square.app.feature.authorization.presentation

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.di.processauthorization.AuthorizationProcessFactory
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult

class ProcessResultMapper(
    private val authPresentationFactory: AuthorizationProcessFactory,
    private val processResultActionHandler: ProcessResultActionHandler,
) {

    /** [mapResult] under the name the authorization method change calls. */
    fun map(result: ConfirmationResult): PresentationResult = mapResult(result)

    /**
     * A pending confirmation becomes a FormResult built by the factory's router, and a completed
     * one becomes a SummaryResult built by its presenter. The when has no else branch, so each new
     * ConfirmationResult subtype needs a branch here.
     */
    fun mapResult(result: ConfirmationResult): PresentationResult =
        when (result) {
            is ConfirmationResult.PendingConfirmation -> PresentationResult.FormResult(
                presentation = authPresentationFactory.createRouter(result, processResultActionHandler),
            )

            is ConfirmationResult.CompletedResult -> PresentationResult.SummaryResult(
                presentation = authPresentationFactory.createPresenter(result, processResultActionHandler),
            )
        }
}
