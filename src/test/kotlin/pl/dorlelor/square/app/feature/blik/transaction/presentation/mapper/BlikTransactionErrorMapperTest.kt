/*
 * Checks the two entry points of BlikTransactionErrorMapper. mapError turns an ApiException
 * carrying one backend error code, or any other exception, into an error result model.
 * mapTransaction turns an accepted ticket into a success model worded by its transaction type.
 * Helpers reduce each model to its info texts and its destination button actions, so the
 * assertions compare plain lists.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2.TransferRequestAction
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketTransactionResponse.TransactionType
import pl.dorlelor.square.lib.translations.Translations

class BlikTransactionErrorMapperTest {

    /**
     * Wraps the code in a 422 ApiException with a single ErrorResponse.
     */
    private fun error(code: Int, allowIgnore: Boolean) =
        BlikTransactionErrorMapper.mapError(ApiException(422, listOf(ErrorResponse(code))), allowIgnore)

    /**
     * Each destination is cast to ProcessResultEntityDestination, so any other kind fails the
     * test.
     */
    private fun ProcessResultModel.buttons() = destinationButtons.map { (it.destination as ProcessResultEntityDestination).action }
    private fun ProcessResultModel.infoTexts() = info.map { (it as ProcessResultTextItem).value.text }
    private val result get() = Translations.BlikTranslations.blik.result

    @Test
    fun backendErrorCodesPickTheirScreenAndOnlyLimitsOfferSettings() {
        // Code 10169 with allowIgnore gives the amount-limit text, with Ignore before Open.
        val amount = error(10169, allowIgnore = true)
        assertEquals(ProcessResultType.ProcessResultError, amount.result)
        assertEquals(listOf(result.errorExceedsAmountLimitInfo.text), amount.infoTexts())
        assertEquals(listOf(TransferRequestAction.Ignore, TransferRequestAction.Open), amount.buttons())

        // Code 10174 without allowIgnore gives the quantity-limit text and Open alone.
        val quantity = error(10174, allowIgnore = false)
        assertEquals(listOf(result.errorExceedsQuantityLimitInfo.text), quantity.infoTexts())
        assertEquals(listOf(TransferRequestAction.Open), quantity.buttons())

        assertEquals(listOf(result.errorTicketExpiredInfo.text), error(70056, true).infoTexts())
        // Code 10164 offers only Open even with allowIgnore true, so allowing ignore does not add
        // Ignore for every code.
        val funds = error(10164, allowIgnore = true)
        assertEquals(listOf(result.errorInsufficientFundsInfo.text), funds.infoTexts())
        assertEquals(listOf(TransferRequestAction.Open), funds.buttons())

        // An exception that is not an ApiException falls back to the generic text and Open.
        val other = BlikTransactionErrorMapper.mapError(IllegalStateException("timeout"), allowIgnore = true)
        assertEquals(listOf(result.errorGenericInfo.text), other.infoTexts())
        assertEquals(listOf(TransferRequestAction.Open), other.buttons())
    }

    @Test
    fun acceptedTicketNamesTheMoneyDirection() {
        // Only the transaction type varies. The id and the 60-second timeout are fixed.
        fun ticket(type: TransactionType?) = BlikTransactionErrorMapper.mapTransaction(BlikCheckTicketTransactionResponse("t-1", 60, transactionType = type))

        // A cash deposit succeeds with the incoming-cash message and info text, and a single Edit
        // button.
        val deposit = ticket(TransactionType.CASH_DEPOSIT)
        assertEquals(ProcessResultType.ProcessResultSuccess, deposit.result)
        assertEquals(result.successMessageIncomeCashTransactions.text, deposit.message.text)
        assertEquals(listOf(result.successInfoIncomeCashTransactions.text), deposit.infoTexts())
        assertEquals(listOf(TransferRequestAction.Edit), deposit.buttons())

        // A POS return is worded as incoming cashless, and a web purchase as outgoing cashless.
        assertEquals(result.successMessageIncomeCashlessTransactions.text, ticket(TransactionType.POS_RETURN).message.text)
        assertEquals(result.successMessageOutcomeCashlessTransactions.text, ticket(TransactionType.WEB_PURCHASE).message.text)
        // A missing type gets the outgoing-cash message and no info texts.
        val unknown = ticket(null)
        assertEquals(result.successMessageOutcomeCashTransactions.text, unknown.message.text)
        assertEquals(emptyList<String>(), unknown.infoTexts())
    }
}
