/*
 * Builds process-result models for the select-account step. One is an error result with a fixed
 * authorization support message, an edit action and a default action. The other is a success
 * result carrying a caller-supplied info message and two default-state actions.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationDefaults
import pl.dorlelor.square.app.feature.deposit.presentation.edit.DepositEditFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object SelectAccountMapper {
    fun errorState(message: RichText): ProcessResultModel {
        return ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultError,
            body = message,
            supportMessage = buildList {
                // The support message is always the authorization error text. The caller's message
                // appears only as the body.
                add(Translations.DepositTranslations.authorization.errorInfoMessage())
            },
            actionMessage = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = Translations.common.edit,
                    action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.ItemAction.Edit2,
                    ),
                ),
                AuthorizationDefaults.createDefaultState(),
            ),
        )
    }

    /**
     * Unlike errorState, the support list holds the caller's infoMessage. The actions have no edit
     * entry, only the deposit-edit default and the authorization default.
     */
    fun infoState(
        message: RichText,
        infoMessage: RichText
    ): ProcessResultModel {
        return ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            body = message,
            supportMessage = buildList {
                add(infoMessage)
            },
            actionMessage = listOf(
                DepositEditFactory.createDefaultState(),
                AuthorizationDefaults.createDefaultState(),
            ),
        )
    }
}
