/*
 * Builds the error result model shown when an authorization step fails. Its message and
 * description come from the processError translations, and it has two navigation entries: one that
 * replays a caller-chosen action and one that reloads.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.lib.translations.Translations

internal object RetryDialogFactory {
    /**
     * The caller's retryType becomes the action of the first entry, so one dialog serves any
     * retryable step. The second entry's action is always AuthorizationAction.Reload, whatever
     * retryType is.
     */
    fun buildRetryDialog(retryType: AuthorizationAction): ProcessResultModel = ProcessResultModel.create(
        type = ProcessResultModel.ProcessResultType.ProcessResultError,
        message = Translations.AuthorizationTranslations.processError().message(),
        description = listOf(
            Translations.AuthorizationTranslations.processError().description()
        ),
        messages = listOf(
            ProcessResultModel.ProcessResultNavigationMessage(
                text = Translations.AuthorizationTranslations.processError().retry(),
                destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    action = retryType
                )
            ),
            ProcessResultModel.ProcessResultNavigationMessage(
                text = Translations.AuthorizationTranslations.processError().reload(),
                destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    action = AuthorizationAction.Reload
                ),
            )
        )
    )
}
