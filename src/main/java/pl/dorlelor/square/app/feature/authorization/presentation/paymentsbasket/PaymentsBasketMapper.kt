/*
 * Builds the summary screen shown after a basket of waiting transfers is sent, based on the status
 * each transfer reports in requiredAction. createSummary sorts the basket into one of five cases
 * by checking, in a fixed order, which status set every transfer falls into, and hands it to a
 * builder. Each builder filters transfers by status, sums their amounts into a money label with
 * sumAmounts and picks the title and body texts. createModel then attaches the same two navigation
 * buttons to every summary. The header type is fixed to success for the executed-only and mixed
 * cases and otherwise comes from resolveHeaderStatus.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.toCaptionItem
import pl.dorlelor.square.app.feature.authorization.presentation.toSubtitleItem
import pl.dorlelor.square.app.feature.authorization.presentation.toTitleItem
import pl.dorlelor.square.app.feature.history.TransferResult
import pl.dorlelor.square.app.feature.history.TransferResult.Status
import pl.dorlelor.square.app.feature.payments.basket.MakeWaitingTransferResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.widget.TextNode
import pl.dorlelor.square.lib.translations.Translations.AuthorizationTranslations
import pl.dorlelor.square.lib.translations.Translations.PaymentsBasketTranslations

object PaymentsBasketMapper {

    /**
     * The order of the checks matters because the status sets overlap: all-EXECUTED is caught
     * first, so the second branch only sees baskets with at least one REJECTED, and a basket of
     * only REJECTED goes there rather than to the waiting branch. all() is true for an empty list,
     * so an empty basket takes the first branch.
     */
    fun createSummary(input: MakeWaitingTransferResponse): ProcessResultModel {
        val transactions = input.list
        return when {
            transactions.all { item -> isExecuted(item.requiredAction) } -> buildSameStatusSummary(transactions)
            transactions.all { item -> isCompletedOrRejected(item.requiredAction) } -> buildRejectedSummary(
                transactions
            )
            // Baskets made only of fraud-rejected or fraud-waiting transfers.
            transactions.all { item -> isPendingReview(item.requiredAction) } -> buildFraudSummary(transactions)
            // Reached only by a mix of at least one REJECTED with at least one fraud status, since
            // pure REJECTED and pure fraud baskets were taken above; for example, [REJECTED,
            // WAITING_FOR_ADDITIONAL_FRAUD_VERIFICATION] lands here. Everything else, such as
            // EXECUTED together with a fraud status, goes to the mixed summary.
            transactions.all { item -> isUnsuccessful(item.requiredAction) } -> buildWaitingSummary(transactions)
            else -> buildMixedSummary(transactions)
        }
    }

    //region BUILD STATES
    private fun buildMixedSummary(transactions: List<TransferSavedResponse>): ProcessResultModel {
        // Summary for every basket the checks above did not match. The four lists split the basket
        // by status; any status other than these four is counted in none of them.
        val executed = filterByStatus(transactions, TransferResult.Status.EXECUTED)
        val rejected = filterByStatus(transactions, TransferResult.Status.REJECTED)
        val waitingForFraudCheck = filterByStatus(transactions, TransferResult.Status.WAITING_FOR_ADDITIONAL_FRAUD_VERIFICATION)
        val rejectedByFraudCheck = filterByStatus(transactions, TransferResult.Status.REJECTED_BECAUSE_OF_FRAUD)

        // The header type is success for every mixed basket; only the title below reflects
        // failure.
        val headerType = ProcessResultType.ProcessResultSuccess

        // The failure title is used only when there are neither executed nor waiting transfers.
        val headerTitle = if (executed.isEmpty() && waitingForFraudCheck.isEmpty())
            PaymentsBasketTranslations.summary.mixedAll.failureTitle
        else
            PaymentsBasketTranslations.summary.mixedAll.title

        // listOfNotNull drops the optional lines, so the body always starts with the executed
        // amount and then adds the rejected, fraud-rejected and waiting lines, in that order, only
        // for groups that are not empty.
        val body = listOfNotNull(
            toTitleItem(
                PaymentsBasketTranslations.summary.mixedAll
                    .executedAmount(MoneyOptionsMapper.toLabel(money = sumAmounts(transactions = executed)))
            ),
            if (rejected.isNotEmpty())
                toCaptionItem(
                    caption = (PaymentsBasketTranslations.summary.mixedAll)
                        .rejectedInfo(
                            MoneyOptionsMapper.toLabel(money = sumAmounts(transactions = rejected)),
                            rejected.size.toString().createPlainText()
                        )
                )
            else null,
            if (rejectedByFraudCheck.isNotEmpty())
                toCaptionItem(
                    (PaymentsBasketTranslations.summary.mixedAll).fraudRejectedInfo(MoneyOptionsMapper.toLabel(sumAmounts(rejectedByFraudCheck)))
                )
            else null,
            if (waitingForFraudCheck.isNotEmpty())
                toSubtitleItem(
                    (PaymentsBasketTranslations.summary.mixedAll).waitingInfo
                )
            else null
        )
        return createModel(headerType, headerTitle, body)
    }

    /**
     * Summary for baskets made only of fraud-rejected and fraud-waiting transfers.
     */
    private fun buildFraudSummary(transactions: List<TransferSavedResponse>): ProcessResultModel {
        val amount = sumAmounts(transactions = transactions)
        val rejected = filterByStatus(transactions, TransferResult.Status.REJECTED_BECAUSE_OF_FRAUD)
        val waiting = filterByStatus(transactions, TransferResult.Status.WAITING_FOR_ADDITIONAL_FRAUD_VERIFICATION)
        // Success when at least one transfer is still waiting for verification; error when all
        // were rejected for fraud.
        val headerType = resolveHeaderStatus(transactions)
        // The destructuring takes a Pair of title and body items built with to. A single transfer
        // gets a message for its own status and amount; several all-rejected or all-waiting
        // transfers get the total; a mix shows a warning plus the sum of the rejected ones only.
        // Example: waiting 100 and fraud-rejected 40 give the mixed texts with a label for 40.
        val (title, body) = when {
            transactions.size == 1 -> {
                val transaction = transactions.first()
                if (transaction.requiredAction == TransferResult.Status.REJECTED_BECAUSE_OF_FRAUD)
                    PaymentsBasketTranslations.summary.fraud.singleRejectedMessage(MoneyOptionsMapper.toLabel(transaction.amount)) to
                        listOf(toCaptionItem(PaymentsBasketTranslations.summary.fraud.singleRejectedInfo))
                else
                    PaymentsBasketTranslations.summary.fraud.singleWaitingMessage(MoneyOptionsMapper.toLabel(transaction.amount)) to
                        listOf(toSubtitleItem(PaymentsBasketTranslations.summary.fraud.singleWaitingInfo))
            }
            // All rejected: the info gets the total amount and the transfer count as plain text.
            rejected.size == transactions.size -> PaymentsBasketTranslations.summary.fraud.manyRejectedMessage to
                listOf(
                    toCaptionItem(
                        caption = (PaymentsBasketTranslations.summary.fraud)
                            .manyRejectedInfo(
                                MoneyOptionsMapper.toLabel(amount),
                                transactions.size.toString().createPlainText()
                            )
                    )
                )
            waiting.size == transactions.size -> PaymentsBasketTranslations.summary.fraud.manyWaitingMessage(MoneyOptionsMapper.toLabel(amount)) to
                listOf(toSubtitleItem((PaymentsBasketTranslations.summary.fraud).manySuccessInfo))
            else -> PaymentsBasketTranslations.summary.fraud.manyMixedMessage to
                listOf(
                    toSubtitleItem((PaymentsBasketTranslations.summary.fraud).manyMixedInfoWarning),
                    toCaptionItem(
                        caption = PaymentsBasketTranslations.summary.fraud
                            .manyMixedRejectedInfo(
                                MoneyOptionsMapper.toLabel(
                                    money = sumAmounts(rejected)
                                )
                            )
                    )
                )
        }
        return createModel(headerType, title, body)
    }

    /**
     * Summary for baskets of EXECUTED and REJECTED transfers that hold at least one REJECTED; only
     * the rejected ones are summed and counted. Example: executed 100 with rejected 30 and 20
     * gives the mixed title, amount 50, count "2" and a success header because one transfer was
     * executed.
     */
    private fun buildRejectedSummary(transactions: List<TransferSavedResponse>): ProcessResultModel {
        val rejected = filterByStatus(transactions, TransferResult.Status.REJECTED)
        val amount = sumAmounts(transactions = rejected)
        val accounts = rejected.size
        val headerType = resolveHeaderStatus(transactions)
        //Header item
        val title = when {
            // A single transfer here must be REJECTED, since an all-EXECUTED basket is handled
            // elsewhere.
            transactions.size == 1 -> PaymentsBasketTranslations.summary.rejected.singleMessage
            transactions.size == rejected.size -> PaymentsBasketTranslations.summary.rejected.manyMessage
            else -> PaymentsBasketTranslations.summary.rejected.mixedMessage
        }
        //Body item
        val body = listOf(
            toCaptionItem(
                caption = when {
                    transactions.size == 1 -> PaymentsBasketTranslations.summary.rejected.singleInfo
                    // With more than one transfer, the number of distinct statuses decides between
                    // the mixed text and the all-rejected text; both show the rejected amount and
                    // count.
                    hasMixedStatuses(transactions) -> PaymentsBasketTranslations.summary.rejected
                        .mixedInfo(
                            MoneyOptionsMapper.toLabel(amount),
                            accounts.toString().createPlainText()
                        )
                    else -> PaymentsBasketTranslations.summary.rejected
                        .manyInfo(
                            MoneyOptionsMapper.toLabel(amount),
                            accounts.toString().createPlainText()
                        )
                }
            )
        )

        return createModel(headerType, title, body)
    }

    /**
     * Summary for a basket in which every transfer was executed; the amount is the total of all
     * transfers, shown with a singular or plural text.
     */
    private fun buildSameStatusSummary(transactions: List<TransferSavedResponse>): ProcessResultModel {
        val amount = sumAmounts(transactions = transactions)
        //Header item
        val title = when {
            transactions.size == 1 -> PaymentsBasketTranslations.summary.success.singleMessage
            else -> PaymentsBasketTranslations.summary.success.manyMessage
        }
        //Body item
        val body = listOf(
            toTitleItem(
                title = when {
                    transactions.size == 1 -> PaymentsBasketTranslations.summary.success.singleAmount(MoneyOptionsMapper.toLabel(amount))
                    else -> PaymentsBasketTranslations.summary.success.manyAmount(MoneyOptionsMapper.toLabel(amount))
                }
            )
        )
        return createModel(ProcessResultType.ProcessResultSuccess, title, body)
    }

    /**
     * Summary for baskets mixing REJECTED with fraud statuses. Given the routing in createSummary,
     * rejected is never empty here. The title switches to the waiting text as soon as one transfer
     * still awaits fraud verification.
     */
    private fun buildWaitingSummary(transactions: List<TransferSavedResponse>): ProcessResultModel {
        val rejected = filterByStatus(transactions, TransferResult.Status.REJECTED)
        val rejectedByFraud = filterByStatus(transactions, TransferResult.Status.REJECTED_BECAUSE_OF_FRAUD)
        val pendingAdditionalFraudCheck = filterByStatus(transactions, TransferResult.Status.WAITING_FOR_ADDITIONAL_FRAUD_VERIFICATION)
        // No EXECUTED transfer can be present here, so the header is success only if something is
        // still waiting.
        val headerType = resolveHeaderStatus(transactions)
        //Header item
        val title = when {
            pendingAdditionalFraudCheck.isNotEmpty() -> PaymentsBasketTranslations.summary.mixedFraud.waitingTitle
            else -> PaymentsBasketTranslations.summary.mixedFraud.rejectedTitle
        }

        // The rejected caption is always added last, after the optional warning and fraud-rejected
        // lines.
        val body = listOfNotNull(
            if (pendingAdditionalFraudCheck.isNotEmpty())
                toSubtitleItem(PaymentsBasketTranslations.summary.mixedFraud.infoWarning)
            else null,
            if (rejectedByFraud.isNotEmpty())
                toCaptionItem(
                    caption = PaymentsBasketTranslations.summary.mixedFraud
                        .fraudRejectedInfo(MoneyOptionsMapper.toLabel(sumAmounts(rejectedByFraud)))
                )
            else null,
            toCaptionItem(
                caption = PaymentsBasketTranslations.summary.mixedFraud
                    .rejectedInfo(
                        MoneyOptionsMapper.toLabel(sumAmounts(rejected)),
                        rejected.size.toString().createPlainText()
                    )
            )
        )
        return createModel(headerType, title, body)
    }

    //endregion

    private fun createModel(
        headerType: ProcessResultType,
        title: TextNode,
        body: List<ProcessResultItem>
    ): ProcessResultModel {
        // Every summary goes through here, so all of them get the same two buttons.
        return ProcessResultModel
            .create(
                headerType = headerType,
                title = title,
                body = body,
                messages = createNavigationMessages()
            )
    }

    /**
     * The first button shows the transaction history and is bound to Cancel2; the second reloads
     * through Reload.
     */
    private fun createNavigationMessages(): List<ProcessResultNavigationMessage> {
        return listOf(
            ProcessResultNavigationMessage(
                PaymentsBasketTranslations.summary.transactionHistory,
                ProcessResultEntityDestination(AuthorizationAction2.Cancel2)
            ),
            ProcessResultNavigationMessage(
                AuthorizationTranslations.processResult.reloadButton,
                ProcessResultEntityDestination(AuthorizationAction2.Reload)
            )
        )
    }

    /**
     * True when the transfers carry more than one distinct status; an empty list gives a count of
     * 0 and so also counts as mixed.
     */
    private fun hasMixedStatuses(transactions: List<TransferSavedResponse>): Boolean =
        transactions.map(TransferSavedResponse::requiredAction).distinct().size != 1

    private fun filterByStatus(transactions: List<TransferSavedResponse>, status: Status): List<TransferSavedResponse> =
        transactions.filter { it.requiredAction == status }


    private fun isExecuted(status: Status) =
        status == TransferResult.Status.EXECUTED

    /**
     * Because all-EXECUTED is checked first, this set in practice matches EXECUTED plus at least
     * one REJECTED, or only REJECTED.
     */
    private fun isCompletedOrRejected(status: Status) =
        status == TransferResult.Status.EXECUTED || status == TransferResult.Status.REJECTED

    /**
     * Covers all four statuses except EXECUTED. It is checked after isPendingReview, so it only
     * matches baskets that include plain REJECTED.
     */
    private fun isUnsuccessful(status: Status) =
        status == TransferResult.Status.REJECTED_BECAUSE_OF_FRAUD ||
                status == TransferResult.Status.WAITING_FOR_ADDITIONAL_FRAUD_VERIFICATION ||
                status == TransferResult.Status.REJECTED

    private fun isPendingReview(status: Status) =
        status == TransferResult.Status.REJECTED_BECAUSE_OF_FRAUD ||
                status == TransferResult.Status.WAITING_FOR_ADDITIONAL_FRAUD_VERIFICATION

    /**
     * Success if any transfer was executed or is still awaiting fraud verification; error
     * otherwise.
     */
    private fun resolveHeaderStatus(transactions: List<TransferSavedResponse>): ProcessResultType {
        return when {
            transactions.any { it.requiredAction == TransferResult.Status.EXECUTED || it.requiredAction == TransferResult.Status.WAITING_FOR_ADDITIONAL_FRAUD_VERIFICATION } -> ProcessResultType.ProcessResultSuccess
            else -> ProcessResultType.ProcessResultError
        }
    }

    /**
     * Folds the inner amounts starting from Amount.zero() and wraps the total in Money with the
     * currency of the first transfer only. first() throws NoSuchElementException on an empty list.
     * Example: 10.00 and 5.50 give 15.50 in the first transfer's currency.
     */
    private fun sumAmounts(transactions: List<TransferSavedResponse>): Money =
        transactions.fold(Amount.zero()) { acc, item -> acc + item.amount.amount }.let { Money.of(it, transactions.first().amount.currency) }
}
