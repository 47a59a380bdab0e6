/*
 * Turns a waiting-transfers response into a PaymentsBasket grouped by product, and turns each
 * waiting transfer into a basket item. It also gives each category a display label. mapBasket
 * first drops transfers that lack a recipient or remitter, then calls mapPayment for the rest; the
 * non-null assertions there depend on that filter. An exception from mapPayment or mapTransferType
 * aborts the whole basket. The private top-level helpers only rename arguments and translation
 * entries.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation

import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionCategory.TAX_TRANSFER
import pl.dorlelor.square.app.feature.history.TransactionCategory.TRANSFER
import pl.dorlelor.square.app.feature.history.TransactionCategory.VAT_TRANSFER
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket.PaymentBasketItem
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.PaymentsBasketTranslations
import pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketTranslations as BasketTranslations
import pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketTranslations.PaymentTypeTranslations

object BasketMapper {

    fun mapBasket(response: WaitingTransfersListResponse): PaymentsBasket {
        // Transfers that lack either party are dropped without notice. This is why the remitter
        // and recipient assertions below cannot fail for items reached through this path.
        val payments = response.list.filter { payment ->
            payment.recipient != null && payment.remitter != null
        }

        // groupBy keeps keys in the order first seen, and items in input order within each key.
        // For example, products A, B, A give account A (1st and 3rd transfers) and account B
        // (2nd). Each account's name, co-owner flag and balance come from its first transfer. An
        // empty list gives an empty basket.
        val groupedPayments = payments.groupBy {
            it.idProduct
        }.map { (_, payments) ->
            PaymentsBasket.PaymentBasketAccount(
                productId = payments.first().idProduct,
                displayName = payments.first().remitter!!.accountName ?: "",
                isCoOwner = payments.first().remitter!!.isCoOwner,
                balance = payments.first().balance,
                payments = payments.map { mapPayment(it) }
            )
        }

        return PaymentsBasket(
            groupedPayments = groupedPayments
        )
    }

    /**
     * Arguments are evaluated in order. A null recipient therefore fails with a
     * NullPointerException before the account-number check, which throws IllegalArgumentException.
     * An unsupported category fails last. Called directly, this method does not get the filtering
     * that mapBasket does.
     */
    fun mapPayment(transferWaiting: WaitingTransfersListResponse.TransferWaiting): PaymentBasketItem {
        return PaymentBasketItem(
            model = transferWaiting,
            category = transferWaiting.transactionCategory,
            title = when (transferWaiting.transactionCategory) {
                // Tax transfers show the tax identifier in place of the title, or an empty string
                // when usInfo is null.
                TAX_TRANSFER -> transferWaiting.usInfo?.taxNumber ?: ""
                else -> transferWaiting.title ?: ""
            },
            recipientName = transferWaiting.recipient!!.name ?: "",
            amount = transferWaiting.amount,
            senderNrb = requireNotNull(transferWaiting.remitter?.accountNumber) { "Nrb is required for remitter" },
            mode = transferWaiting.transferMode ?: Transfer.Mode.ELIXIR,
            type = mapTransferType(transferWaiting.transactionCategory)
        )
    }

    /**
     * Only the three transfer categories map to a type. Any other category throws, so one such
     * transfer makes mapBasket fail.
     */
    private fun mapTransferType(category: TransactionCategory): Transfer.Type {
        return when (category) {
            TRANSFER -> Transfer.Type.TRANSFER
            TAX_TRANSFER -> Transfer.Type.TAX_TRANSFER
            VAT_TRANSFER -> Transfer.Type.VAT_TRANSFER
            else -> throw IllegalArgumentException("Cannot map $category to ${Transfer.Type}")
        }
    }

    /**
     * Unlike mapTransferType, this falls back to an empty label for any other category instead of
     * throwing.
     */
    @Suppress("TrailingCommaOnCallSite")
    fun TransactionCategory.mapCategoryLabel(): RichText = when (this) {
        TRANSFER -> {
            PaymentsBasketTranslations.basket
                .categories
                .transfer
        }
        TAX_TRANSFER -> {
            PaymentsBasketTranslations.basket
                .categories
                .taxTransfer
        }
        VAT_TRANSFER -> {
            PaymentsBasketTranslations.basket
                .categories
                .vatTransfer
        }
        else -> {
            "".toRichText()
        }
    }
}

/** The item under the mapper's names for its amount, sender account, mode and type. */
private fun PaymentBasketItem(
    model: WaitingTransfersListResponse.TransferWaiting,
    category: TransactionCategory,
    title: String,
    recipientName: String,
    amount: Money,
    senderNrb: AccountNumber,
    mode: Transfer.Mode,
    type: Transfer.Type,
) = PaymentBasketItem(
    model = model,
    category = category,
    title = title,
    recipientName = recipientName,
    transferAmount = amount,
    remitterNrb = senderNrb,
    transferType = type,
    transferMode = mode,
)

/** A tax transfer's number: the payer's tax identifier. */
private val TransferTaxInfo.taxNumber: String get() = identifierValue

/** The category labels are the basket's payment type names. */
private val BasketTranslations.categories get() = paymentType
/**
 * A plain transfer is labelled with the standard payment-type entry. The tax and VAT entries
 * follow on the next lines.
 */
private val PaymentTypeTranslations.transfer get() = standard
private val PaymentTypeTranslations.taxTransfer get() = tax
private val PaymentTypeTranslations.vatTransfer get() = vat
