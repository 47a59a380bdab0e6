/*
 * Turns a confirmed liveness result into the success result screen, built entirely from the
 * verification's success translations.
 */
package pl.dorlelor.square.app.feature.sylano

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.sylano.challenge.SylanoLivenessResultResponse
import pl.dorlelor.square.lib.translations.Translations.SylanoTranslations

/**
 * The confirmed identity verification's result screen: the verification's success texts, and one
 * button that closes the external service, back to the application it was started from.
 */
object SylanoSuccessMapper {

    fun map(result: SylanoLivenessResultResponse): ProcessResultModel {
        // The title, the description and the button label all come from this one translation
        // group.
        val success = SylanoTranslations.verification.success

        // The subtitle is a one-line list and there is exactly one button. Its destination entity
        // is CloseExternalService, which the authorization flow receives when the button is
        // tapped.
        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultSuccess,
            title = success.title,
            subtitle = listOf(success.description),
            buttons = listOf(
                ProcessResultNavigationMessage(
                    success.backButton,
                    ProcessResultEntityDestination(AuthorizationAction2.ExternalServiceReturn.CloseExternalService),
                )
            )
        )
    }
}
