/*
 * Presents a fixed failure result with a title, one description line and one action button. The
 * flag chooses between a retry button that sends Reload and a close button that sends Close. All
 * ProcessResultActionHandler calls are delegated to the handler passed in.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.lib.translations.Translations

/**
 * FEATURE: Operation result presentation
 */
class AuthorizationPresentation(
    private val useAlternateLabel: Boolean,
    private val resultActionHandler: ProcessResultActionHandler
) : BasePresentation(), ProcessResultPresenter, ProcessResultActionHandler by resultActionHandler {

    /**
     * true gives the retry label with Reload; false gives the close label with
     * AuthorizationAction2.Close.
     */
    private fun createActionButton(): ProcessResultModel.ProcessResultNavigationMessage = if (useAlternateLabel) {
        ProcessResultModel.ProcessResultNavigationMessage(
            text = Translations.AuthorizationTranslations.confirmation.failure.retryLabel,
            destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                action = AuthorizationAction.Reload
            )
        )
    } else {
        ProcessResultModel.ProcessResultNavigationMessage(
            text = Translations.AuthorizationTranslations.confirmation.failure.closeLabel,
            destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                action = AuthorizationAction2.Close
            )
        )
    }

    /**
     * A custom getter, so each read builds a new model and calls createActionButton again.
     */
    override val resultModel get() = ProcessResultModel.createWithInfoItems(
        result = ProcessResultModel.ProcessResultType.ProcessResultError,
        message = Translations.AuthorizationTranslations.confirmation.failure.title,
        info = listOf(Translations.AuthorizationTranslations.confirmation.failure.description),
        destinationButtons = listOf(createActionButton())
    )
}
