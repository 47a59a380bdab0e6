/*
 * Builds the result screens for BLIK activation: a success screen whose message and buttons follow
 * the shortcut action's flags, and a fixed error screen. Each screen is a ProcessResultModel made
 * through ProcessResultModel.create. Every button carries an AuthorizationAction2 wrapped in an
 * entity destination.
 */
package pl.dorlelor.square.app.feature.blik.activation.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.lib.translations.Translations

internal object BlikAuthorizationFormFactory {

    /**
     * Success screen: the header is the activation result title, followed by exactly one message
     * line, so the list is never empty; the buttons come from buildOptions.
     */
    fun buildPickerItems(params: FeatureAction.ShortcutAction.Blik): ProcessResultModel {
        return ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            headerText = Translations.BlikTranslations.activation.result.title,
            items = buildList {
                // addShortcut true shows messageWithShortcut; false shows the plain result
                // message.
                if (params.addShortcut) {
                    add(Translations.BlikTranslations.activation.result.messageWithShortcut)
                } else {
                    add(Translations.BlikTranslations.activation.result.message)
                }
            },
            options = buildOptions(params = params)
        )
    }

    /**
     * Error screen, independent of any action parameters: the authorization BLIK header and
     * message, with a postpone button sending TransferRequestAction.Postpone and a cancel button
     * sending Reload.
     */
    fun buildDefaultPickerItems(): ProcessResultModel {
        return ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultError,
            headerText = Translations.AuthorizationTranslations.blik.header,
            items = listOf(Translations.AuthorizationTranslations.blik.message),
            options = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.blik.postpone,
                    action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.TransferRequestAction.Postpone
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.blik.cancel,
                    action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Reload
                    )
                )
            )
        )
    }

    /**
     * The button set depends only on isStartedFromBlikProcess.
     */
    private fun buildOptions(params: FeatureAction.ShortcutAction.Blik): List<ProcessResultModel.ProcessResultNavigationMessage> {
        // true gives a single done button that sends TransferRequestAction.Confirm.
        return if (params.isStartedFromBlikProcess) {
            listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = Translations.BlikTranslations.activation.result.doneButton,
                    action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.TransferRequestAction.Confirm
                    )
                )
            )
        } else {
            // false gives two buttons: continue, sending TransferRequestAction.Reject, and cancel,
            // sending Reload, the same cancel button the error screen shows.
            listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = Translations.BlikTranslations.activation.result.continueButton,
                    action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.TransferRequestAction.Reject
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.blik.cancel,
                    action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Reload
                    )
                )
            )
        }
    }

}
