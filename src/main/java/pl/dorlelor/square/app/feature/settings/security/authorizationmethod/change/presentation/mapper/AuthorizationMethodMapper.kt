/*
 * Builds the result screens shown after an attempt to change the authorization method.
 * defaultScreen gives a fixed failure screen. screenFor gives a success screen whose title and
 * text depend on the method in the request. Both go through ProcessResultModel.createWithInfoItems
 * with a single info line and two destination buttons, the second of which is
 * AuthorizationDefaults.createDefaultState() in both cases.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultError
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultSuccess
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationDefaults
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod
import pl.dorlelor.square.app.feature.settings.domain.authorization.PutAuthorizationMethodRequest
import pl.dorlelor.square.lib.translations.Translations

object AuthorizationMethodMapper {

    /**
     * Takes no input, so every call yields the same error screen built from the failure
     * translations; its first button carries the AuthorizationAction2.PaymentStepAction.Edit3
     * action.
     */
    fun defaultScreen() = ProcessResultModel.createWithInfoItems(
        result = ProcessResultError,
        message = Translations.SettingsTranslations.authorizationMethodChange.failure.title,
        info = listOf(
            Translations.SettingsTranslations.authorizationMethodChange.failure.text,
        ),
        destinationButtons = listOf(
            ProcessResultNavigationMessage(
                text = Translations.AuthorizationTranslations.translations.message,
                destination = ProcessResultEntityDestination(
                    action = AuthorizationAction2.PaymentStepAction.Edit3
                )
            ),
            AuthorizationDefaults.createDefaultState()
        )
    )

    fun screenFor(
        request: PutAuthorizationMethodRequest
    ): ProcessResultModel {
        // The when is an expression over the AuthorizationMethod enum, so it must cover every
        // constant; a new constant in the enum stops this from compiling until a branch is added
        // here. The chosen title and text come back as a Pair and are destructured.
        val (title, text) = when (request.method) {
            AuthorizationMethod.MOBILE -> {
                Translations.SettingsTranslations.authorizationMethodChange.successMobile.title to
                    Translations.SettingsTranslations.authorizationMethodChange.successMobile.text
            }

            AuthorizationMethod.SMS -> {
                Translations.SettingsTranslations.authorizationMethodChange.successSms.title to
                    Translations.SettingsTranslations.authorizationMethodChange.successSms.text
            }
        }
        // For a request with SMS, the screen gets the successSms title as its message and the
        // successSms text as its only info item. The first button carries the
        // AuthorizationAction2.Retry2 action.
        return ProcessResultModel.createWithInfoItems(
            result = ProcessResultSuccess,
            message = title,
            info = listOf(text),
            destinationButtons = listOf(
                ProcessResultNavigationMessage(
                    text = Translations.SettingsTranslations.authorizationMethodChange.actions.retry,
                    destination = ProcessResultEntityDestination(
                        action = AuthorizationAction2.Retry2
                    )
                ),
                AuthorizationDefaults.createDefaultState()
            )
        )
    }
}
