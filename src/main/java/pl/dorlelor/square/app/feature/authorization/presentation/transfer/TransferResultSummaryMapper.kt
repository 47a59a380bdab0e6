/*
 * Builds the success result screen shown after a transfer is saved: a title, the formatted amount,
 * an OK button and two further entries. The result type is always success, and the only data read
 * from the saved response is its amount.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultSuccess
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2.DecisionAction
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.TransferPresenterFactory
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.lib.translations.Translations.AuthorizationTranslations
import pl.dorlelor.square.lib.translations.Translations.PhoneTransferTranslations

/**
 * The transfer type is fixed per instance and chooses which transfer presenter the start-again
 * entry opens, so one mapper serves one transfer kind.
 */
class TransferResultSummaryMapper(private val transferType: TransferType) {

    /**
     * The amount is formatted by the money mapper before it fills the amount item, and OK accepts
     * the decision. The alerts list holds, in order, a start-another-transfer entry and a reload
     * entry; the start entry's presenter is created from the transfer type each time a result is
     * built.
     */
    fun buildResultSummary(input: TransferSavedResponse): ProcessResultModel =
        ProcessResultModel.createWithInfoItems(
            type = ProcessResultSuccess,
            title = PhoneTransferTranslations.resultLabels.screenTitle,
            info = listOf(PhoneTransferTranslations.resultLabels.amountItem(MoneyOptionsMapper.toLabel(input.amount))),
            actions = listOf(
                ProcessResultNavigationMessage(
                    text = AuthorizationTranslations.buttons.okLabel,
                    destination = ProcessResultEntityDestination(DecisionAction.AcceptDecision)
                )
            ),
            alerts = listOf(
                ProcessResultNavigationMessage(
                    text = PhoneTransferTranslations.resultLabels.startLabel,
                    destination = ProcessResultEntityDestination(
                        AuthorizationAction2.StartTransfer(
                            TransferPresenterFactory.createPresenter(
                                transferType
                            )
                        )
                    )
                ),
                ProcessResultNavigationMessage(
                    text = AuthorizationTranslations.buttons.reloadLabel,
                    destination = ProcessResultEntityDestination(AuthorizationAction2.Reload)
                )
            )
        )
}
