/*
 * Maps each transaction category to its display title. Every category except UNKNOWN reads a
 * localized title from the transaction-history category translations, and UNKNOWN gets an empty
 * plain text. The object holds no state of its own.
 */
package pl.dorlelor.square.app.feature.history.presentation.mapper

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionCategory.*
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

internal object TransactionCategoryTitleMapper {
    /**
     * The when has no else branch, so it must name every category, and adding a constant to
     * TransactionCategory stops compilation until a branch is added here. Each branch calls the
     * title function named after its constant in camel case, for example TAX_TRANSFER to
     * taxTransfer() and BLIK_P2P to blikP2p().
     */
    fun toTitle(transactionCategory: TransactionCategory): RichText = when (transactionCategory) {
        TRANSFER -> Translations.TransactionHistoryTranslations.categories().titles().transfer()
        OWN_TRANSFER -> Translations.TransactionHistoryTranslations.categories().titles().ownTransfer()
        TAX_TRANSFER -> Translations.TransactionHistoryTranslations.categories().titles().taxTransfer()
        ZUS_TRANSFER -> Translations.TransactionHistoryTranslations.categories().titles().zusTransfer()
        CARD_OPERATION -> Translations.TransactionHistoryTranslations.categories().titles().cardOperation()
        FOREIGN_TRANSFER -> Translations.TransactionHistoryTranslations.categories().titles().foreignTransfer()
        CURRENCY_TRANSFER -> Translations.TransactionHistoryTranslations.categories().titles().currencyTransfer()
        PHONE_TRANSFER -> Translations.TransactionHistoryTranslations.categories().titles().phoneTransfer()
        EMAIL_TRANSFER -> Translations.TransactionHistoryTranslations.categories().titles().emailTransfer()
        FACEBOOK_TRANSFER -> Translations.TransactionHistoryTranslations.categories().titles().facebookTransfer()
        CASH_PAYMENT -> Translations.TransactionHistoryTranslations.categories().titles().cashPayment()
        CASH_PAYOUT -> Translations.TransactionHistoryTranslations.categories().titles().cashPayout()
        IKASA_TRANSFER -> Translations.TransactionHistoryTranslations.categories().titles().ikasaTransfer()
        // The two BLIK categories map to separate keys, so changing one title leaves the other as
        // it is.
        BLIK_OPERATION -> Translations.TransactionHistoryTranslations.categories().titles().blikOperation()
        BLIK_P2P -> Translations.TransactionHistoryTranslations.categories().titles().blikP2p()
        EXPRESS_ELIXIR -> Translations.TransactionHistoryTranslations.categories().titles().expressElixir()
        VAT_TRANSFER -> Translations.TransactionHistoryTranslations.categories().titles().vatTransfer()
        VAT_OWN_TRANSFER -> Translations.TransactionHistoryTranslations.categories().titles().vatOwnTransfer()
        VAT_RECLASSIFICATION -> Translations.TransactionHistoryTranslations.categories().titles().vatReclassification()
        // TRANSFER_PREPAID and the three TRANSFER_VAS_ variants each map to their own key, and
        // none of them falls back to the plain transfer title.
        TRANSFER_PREPAID -> Translations.TransactionHistoryTranslations.categories().titles().transferPrepaid()
        CURRENCY_EXCHANGE_TRANSFER -> Translations.TransactionHistoryTranslations.categories().titles().currencyExchangeTransfer()
        TRANSFER_VAS_GIFT_CARD -> Translations.TransactionHistoryTranslations.categories().titles().transferVasGiftCard()
        TRANSFER_VAS_TICKET -> Translations.TransactionHistoryTranslations.categories().titles().transferVasTicket()
        TRANSFER_VAS_PARKING -> Translations.TransactionHistoryTranslations.categories().titles().transferVasParking()
        FEES_AND_CHARGES -> Translations.TransactionHistoryTranslations.categories().titles().feesAndCharges()
        // Purchases, cashback and returns are split by channel, POS versus WEB, and each maps to a
        // separate key, so a new channel needs its own branch and title.
        POS_PURCHASE -> Translations.TransactionHistoryTranslations.categories().titles().posPurchase()
        WEB_PURCHASE -> Translations.TransactionHistoryTranslations.categories().titles().webPurchase()
        POS_CASHBACK -> Translations.TransactionHistoryTranslations.categories().titles().posCashback()
        POS_RETURN -> Translations.TransactionHistoryTranslations.categories().titles().posReturn()
        WEB_RETURN -> Translations.TransactionHistoryTranslations.categories().titles().webReturn()
        CASH_DEPOSIT -> Translations.TransactionHistoryTranslations.categories().titles().cashDeposit()
        CASH_ADVANCE -> Translations.TransactionHistoryTranslations.categories().titles().cashAdvance()
        CASH_WITHDRAWAL -> Translations.TransactionHistoryTranslations.categories().titles().cashWithdrawal()
        // UNKNOWN is the only branch not backed by a translation, so a caller receives a blank
        // title rather than a generic label.
        UNKNOWN -> createPlainText("")
    }
}
