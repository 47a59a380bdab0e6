/*
 * Turns the outcome of a BLIK ticket transaction into a ProcessResultModel for the result screen.
 * mapError reduces a failure to an ErrorCode and hands it to one of the private builders, while
 * mapTransaction picks success texts from the transaction type. Each error builder pairs a
 * translated message with one translated info line and takes its buttons from buildButtons, so the
 * button layout is decided in one place. The object holds no state, and each call builds a new
 * model from translation constants. Every button carries a TransferRequestAction (Edit, Ignore or
 * Open) as its destination.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse.ErrorCode
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2.TransferRequestAction
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse.TransactionType
import pl.dorlelor.square.lib.translations.Translations

/**
 * Mapper for BLIK transaction error responses and transaction success.
 */
internal object BlikTransactionErrorMapper {

    /**
     * Maps a transaction error response to a [ProcessResultModel].
     *
     * @param response the error response object, read as an [ApiException] when it is one
     * @param allowIgnore whether the limits settings button should be shown
     */
    fun mapError(response: Any, allowIgnore: Boolean): ProcessResultModel {
        // A response that is not an ApiException, or whose errorResponse chain yields no code,
        // falls back to ErrorCode.UNKNOWN. That code reaches the else branch and produces the
        // generic error.
        val errorCode = (response as? ApiException)?.errorResponse?.resolveErrorCode() ?: ErrorCode.UNKNOWN

        return when (errorCode) {
            // allowIgnore is forwarded to buildButtons only for the amount and quantity limit
            // branches, and every other branch passes false. So the limits settings button can
            // appear only on limit errors, whatever the caller sets.
            ErrorCode.BLIK_CASH_AMOUNT_LIMIT_EXCEEDED,
            ErrorCode.BLIK_NONCASH_AMOUNT_LIMIT_EXCEEDED,
            ErrorCode.BLIK_WEB_AMOUNT_LIMIT_EXCEEDED,
            ErrorCode.BLIK_CASH_SINGLE_LIMIT_EXCEEDED,
            ErrorCode.BLIK_NONCASH_SINGLE_LIMIT_EXCEEDED,
            ErrorCode.BLIK_WEB_SINGLE_LIMIT_EXCEEDED -> createAmountLimitError(allowIgnore)

            // The three quantity limit codes for the cash, non-cash and web channels share one
            // screen. It differs from the amount limit screen only in its message and info texts.
            ErrorCode.BLIK_CASH_QUANTITY_LIMIT_EXCEEDED,
            ErrorCode.BLIK_NONCASH_QUANTITY_LIMIT_EXCEEDED,
            ErrorCode.BLIK_WEB_QUANTITY_LIMIT_EXCEEDED -> createQuantityLimitError(allowIgnore)

            // The already-used ticket code has its own texts and offers only the close button.
            ErrorCode.BLIK_TICKED_ALREADY_USED -> createTicketUsedError()

            // A ticket generated on another device is shown with the same expired-ticket texts as
            // an expired one, so the user cannot tell these two cases apart.
            ErrorCode.BLIK_TICKED_GENERATED_ON_ANOTHER_DEVICE,
            ErrorCode.BLIK_TICKED_EXPIRED -> createTicketExpiredError()

            // Insufficient funds offers no limits settings button, even when allowIgnore is true.
            ErrorCode.INSUFFICIENT_FUNDS -> createInsufficientFundsError()

            // An outdated app gets dedicated texts but the same single close button as the other
            // non-limit errors.
            ErrorCode.BLIK_L_APP_OUTDATED -> createAppOutdatedError()

            else -> createDefaultError()
        }
    }

    /**
     * Maps a checked ticket transaction to a success [ProcessResultModel].
     */
    fun mapTransaction(response: BlikCheckTicketTransactionResponse?): ProcessResultModel {
        // A null response, or one without a type, becomes UNKNOWN. UNKNOWN takes both else
        // branches below, giving the outgoing cash message and no additional info.
        val transactionType = response?.transactionType ?: TransactionType.UNKNOWN

        // Purchases map to outgoing cashless texts, and cashback and returns to incoming cashless
        // texts. Deposits map to incoming cash texts. Cash advance, withdrawal and any other type
        // map to outgoing cash texts.
        val message = when (transactionType) {
            TransactionType.POS_PURCHASE,
            TransactionType.WEB_PURCHASE -> Translations.BlikTranslations.blik.result.successMessageOutcomeCashlessTransactions
            TransactionType.POS_CASHBACK,
            TransactionType.POS_RETURN,
            TransactionType.WEB_RETURN -> Translations.BlikTranslations.blik.result.successMessageIncomeCashlessTransactions
            TransactionType.CASH_DEPOSIT -> Translations.BlikTranslations.blik.result.successMessageIncomeCashTransactions
            TransactionType.CASH_ADVANCE -> Translations.BlikTranslations.blik.result.successMessageOutcomeCashTransactions
            TransactionType.CASH_WITHDRAWAL -> Translations.BlikTranslations.blik.result.successMessageOutcomeCashTransactions
            else -> Translations.BlikTranslations.blik.result.successMessageOutcomeCashTransactions
        }

        // Only CASH_DEPOSIT gets an extra info line. For any other type the null is dropped by
        // listOfNotNull, so additionalInfo is an empty list rather than a list holding null.
        val additionalInfo = when (transactionType) {
            TransactionType.CASH_DEPOSIT -> Translations.BlikTranslations.blik.result.successInfoIncomeCashTransactions
            else -> null
        }

        // The single close button on the success screen navigates with TransferRequestAction.Edit,
        // while the close button built for every error screen uses Open.
        return ProcessResultModel.create(
            resultType = ProcessResultType.ProcessResultSuccess,
            message = message,
            additionalInfo = listOfNotNull(additionalInfo),
            actions = listOf(
                ProcessResultNavigationMessage(
                    message = Translations.BlikTranslations.blik.result.successCloseButton,
                    destination = ProcessResultDestination.ProcessResultEntityDestination(
                        TransferRequestAction.Edit
                    )
                )
            )
        )
    }

    // region Private

    private fun createAmountLimitError(allowIgnore: Boolean) = ProcessResultModel.create(
        resultType = ProcessResultType.ProcessResultError,
        message = Translations.BlikTranslations.blik.result.errorExceedsAmountLimitMessage,
        additionalInfo = listOf(Translations.BlikTranslations.blik.result.errorExceedsAmountLimitInfo),
        actions = buildButtons(allowIgnore)
    )

    /**
     * Uses the same buttons as the amount limit error, so allowIgnore behaves identically for both
     * limit families.
     */
    private fun createQuantityLimitError(allowIgnore: Boolean) = ProcessResultModel.create(
        resultType = ProcessResultType.ProcessResultError,
        message = Translations.BlikTranslations.blik.result.errorExceedsQuantityLimitMessage,
        additionalInfo = listOf(Translations.BlikTranslations.blik.result.errorExceedsQuantityLimitInfo),
        actions = buildButtons(allowIgnore)
    )

    /**
     * This is the fallback for UNKNOWN and for any code not listed in mapError. It never shows the
     * limits settings button.
     */
    private fun createDefaultError() = ProcessResultModel.create(
        resultType = ProcessResultType.ProcessResultError,
        message = Translations.BlikTranslations.blik.result.errorGenericMessage,
        additionalInfo = listOf(Translations.BlikTranslations.blik.result.errorGenericInfo),
        actions = buildButtons(false)
    )

    private fun createInsufficientFundsError() = ProcessResultModel.create(
        resultType = ProcessResultType.ProcessResultError,
        message = Translations.BlikTranslations.blik.result.errorInsufficientFundsMessage,
        additionalInfo = listOf(Translations.BlikTranslations.blik.result.errorInsufficientFundsInfo),
        actions = buildButtons(false)
    )

    private fun createTicketUsedError() = ProcessResultModel.create(
        resultType = ProcessResultType.ProcessResultSuccess,
        message = Translations.BlikTranslations.blik.result.errorTicketAlreadyUsedMessage,
        additionalInfo = listOf(Translations.BlikTranslations.blik.result.errorTicketAlreadyUsedInfo),
        actions = buildButtons(false)
    )

    private fun createTicketExpiredError() = ProcessResultModel.create(
        resultType = ProcessResultType.ProcessResultError,
        message = Translations.BlikTranslations.blik.result.errorTicketExpiredMessage,
        additionalInfo = listOf(Translations.BlikTranslations.blik.result.errorTicketExpiredInfo),
        actions = buildButtons(false)
    )

    private fun createAppOutdatedError() = ProcessResultModel.create(
        resultType = ProcessResultType.ProcessResultError,
        message = Translations.BlikTranslations.blik.result.errorAppOutdatedMessage,
        additionalInfo = listOf(Translations.BlikTranslations.blik.result.errorAppOutdatedInfo),
        actions = buildButtons(false)
    )

    /**
     * Button order is fixed. With allowIgnore true the list is [limits settings → Ignore, close →
     * Open]; with false it is just [close → Open]. The close button is therefore always present
     * and always last.
     */
    private fun buildButtons(allowIgnore: Boolean): List<ProcessResultNavigationMessage> {
        return buildList {
            if (allowIgnore) {
                add(
                    ProcessResultNavigationMessage(
                        message = Translations.BlikTranslations.blik.result.errorLimitsSettingsButton,
                        destination = ProcessResultDestination.ProcessResultEntityDestination(
                            TransferRequestAction.Ignore
                        )
                    )
                )
            }
            // Added unconditionally after the optional Ignore button, so every error screen has a
            // way out even when no other action is offered.
            add(
                ProcessResultNavigationMessage(
                    message = Translations.BlikTranslations.blik.result.errorCloseButton,
                    destination = ProcessResultDestination.ProcessResultEntityDestination(
                        TransferRequestAction.Open
                    )
                )
            )
        }
    }

    // endregion
}
