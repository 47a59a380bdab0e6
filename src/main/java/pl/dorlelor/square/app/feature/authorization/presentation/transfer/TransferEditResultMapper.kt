/*
 * Maps the response to saving or editing a transfer into the result screen for the payments
 * basket. Both map overloads end in the EditTransfer one, which reads the required action. Added
 * to basket gives a success screen with decline, send-or-prepaid and back navigation. Failure
 * gives an error screen whose only navigation reloads, and any other status throws.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.history.TransferResult
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.TransferPresenterFactory
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.lib.translations.Translations

object TransferEditResultMapper {

    /**
     * The error screen has no buttons, and its single secondary destination goes back with a
     * Reload action.
     */
    private fun failedToBasketResult(): ProcessResultModel {
        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            message = Translations.PaymentsBasketTranslations.messages.failed,
            buttons = emptyList(),
            secondaryDestinations = listOf(
                ProcessResultNavigationMessage(
                    Translations.AuthorizationTranslations.translations.backText,
                    ProcessResultEntityDestination(
                        action = AuthorizationAction2.Reload
                    )
                )
            )
        )
    }

    /**
     * The primary navigation declines; the secondary navigation either starts a new transfer with
     * the given presenter or goes back with a Reload action.
     */
    private fun addedToBasketResult(
        transferType: TransferType,
        createPresenter: TransferMainPresenter
    ): ProcessResultModel {
        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultSuccess,
            message = Translations.PaymentsBasketTranslations.messages.added,
            buttons = emptyList(),
            primaryDestination = listOf(
                ProcessResultNavigationMessage(
                    Translations.AuthorizationTranslations.translations.declineText,
                    ProcessResultEntityDestination(AuthorizationAction2.DecisionAction.DeclineDecision)
                )
            ),
            secondaryDestinations = listOf(
                ProcessResultNavigationMessage(
                    text = when (transferType) {
                        // Prepaid transfers get the prepaid button caption, and every other type,
                        // such as an SMS transfer, gets the send caption.
                        TransferType.PREPAID_TRANSFER -> Translations.TransferTranslations.buttons.prepaid
                        else -> Translations.TransferTranslations.buttons.send
                    },
                    destination = ProcessResultEntityDestination(
                        action = AuthorizationAction2.StartTransfer(
                            params = createPresenter
                        )
                    )
                ),
                ProcessResultNavigationMessage(
                    Translations.AuthorizationTranslations.translations.backText,
                    ProcessResultEntityDestination(
                        action = AuthorizationAction2.Reload
                    )
                )
            )
        )
    }

    /** The same basket result for a transfer saved to the basket, which carries the same transfer type. */
    fun map(input: TransferSavedResponse, operationType: FeatureAction.SaveTransfer): ProcessResultModel =
        map(input, FeatureAction.EditTransfer(operationType.transferType))

    /**
     * Entry point for edits; the SaveTransfer overload wraps its transfer type in an EditTransfer
     * and calls this, so both overloads give identical results for the same type.
     */
    fun map(
        input: TransferSavedResponse,
        operationType: FeatureAction.EditTransfer
    ): ProcessResultModel {
        val transferType = operationType.transferType
        // Created on every call, before the status is known, although only the added-to-basket
        // screen carries it.
        val createPresenter = TransferPresenterFactory.createPresenter(transferType)

        return when (input.requiredAction) {
            TransferResult.Status.ADDED_TO_BASKET -> {
                addedToBasketResult(
                    transferType = transferType,
                    createPresenter = createPresenter
                )
            }

            TransferResult.Status.FAILED_TO_ADD_TO_BASKET -> {
                failedToBasketResult()
            }

            else -> {
                // Any status other than the two basket outcomes ends here with the
                // IllegalStateException from error(), so the caller gets that exception instead of
                // a result.
                error("Transfer edit response unsupported required action")
            }
        }
    }
}
