/*
 * Builds the error-type ProcessResultModel for the BLIK settings edit flow: a generic title and
 * description from the shared error texts, followed by two navigation actions.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common.mapper.error

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.lib.translations.TranslationGroups.BlikTranslations
import pl.dorlelor.square.lib.translations.TranslationGroups.Translations

object BlikSettingsErrorMapper {

    /**
     * The actions come in order, retry then unblock. Retry navigates to whatever retryType the
     * caller passes, while unblock always targets TransferRequestAction.Unblock, whatever
     * retryType is.
     */
    fun createRetryError(retryType: AuthorizationAction2): ProcessResultModel =
        ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultError,
            title = Translations.errors.title(),
            infoItems = listOf(Translations.errors.description()),
            actionItems = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = Translations.errors.retry(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        retryType
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = BlikTranslations.settings().editError().unblock(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.TransferRequestAction.Unblock
                    )
                ),
            )
        )
}
