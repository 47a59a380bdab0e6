/*
 * Builds the three ProcessResultModel screens for the selfie progress flow: one processing screen
 * with no buttons, and two error screens that differ only in whether they carry a text item. Each
 * error button carries a ProgressStep as its destination. SylanoSelfiePresenter.createPresenter
 * turns Pending into a return to the last screen and Completed into Back. The presenter starts on
 * the processing screen and replaces it with one of the error screens when its operation throws.
 */
package pl.dorlelor.square.app.feature.test.progress

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.sylano.SylanoErrorsResponse
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the screens shown by SylanoSelfiePresenter. Both error screens list retry first and back
 * second.
 */
object ProgressScreenFactory {
    /**
     * Used when the failure carries a server response. errorDetail becomes the single text item,
     * and a null detail falls back to empty text, so the item is kept rather than dropped.
     */
    fun createErrorsScreen(sylanoErrorsResponse: SylanoErrorsResponse): ProcessResultModel {
        return ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultError,
            title = Translations.SelfieTranslations.progress.errorTranslations.title,
            info = listOf(
                ProcessResultModel.ProcessResultItem.ProcessResultTextItem(
                    message = TextNodeFactory.fromText(sylanoErrorsResponse.errorDetail ?: "")
                ),
              ),
            destinationButtons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    message = Translations.SelfieTranslations.progress.tryAgain,
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        entityDestination = ProgressStep.Pending
                    )
                ), ProcessResultModel.ProcessResultNavigationMessage(
                    message = Translations.SelfieTranslations.progress.cancel,
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        entityDestination = ProgressStep.Completed
                    )
                )
            )
        )
    }

    /**
     * Used for failures with no server response, so the info list is empty. Title and buttons are
     * the same as in createErrorsScreen, so both error paths offer the same retry and back
     * choices.
     */
    fun createDefaultScreen(): ProcessResultModel {
        return ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultError,
            title = Translations.SelfieTranslations.progress.errorTranslations.title,
            info = emptyList(),
            destinationButtons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    message = Translations.SelfieTranslations.progress.tryAgain,
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        entityDestination = ProgressStep.Pending
                    )
                ), ProcessResultModel.ProcessResultNavigationMessage(
                    message = Translations.SelfieTranslations.progress.cancel,
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        entityDestination = ProgressStep.Completed
                    )
                )
            )
        )
    }

    /**
     * Unlike the error screens, this one is a processing result, whose title create keeps as is. It has
     * no buttons and stays until the presenter writes an error screen over it.
     */
    fun createScreen(keepVideos: Boolean): ProcessResultModel {
        return ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultProcessing,
            title = if (keepVideos) {
                Translations.SelfieTranslations.progress.titleDocument
            } else {
                Translations.SelfieTranslations.progress.title
            },
            info = listOf(
                ProcessResultModel.ProcessResultItem.ProcessResultTextItem(
                    message = Translations.SelfieTranslations.progress.subtitle,
                )
            ),
            destinationButtons = emptyList(),
        )
    }
}
