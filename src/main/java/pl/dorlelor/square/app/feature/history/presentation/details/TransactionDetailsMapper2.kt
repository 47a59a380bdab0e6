/*
 * Turns a transaction history item into labelled detail sections for the details screen: a sender
 * section built from the transaction's recipient, a receiver section built from its remitter, and
 * a tax section built from its tax info. Each builder gathers candidate rows with listOfNotNull,
 * so any row whose source field is null drops out, and all three share private helpers for the
 * account row and the foreign-transfer bank rows. Labels come from the history translations
 * through private extension views that regroup the details texts per section. The mapper keeps no
 * state, so the builders can be called in any order.
 */
package pl.dorlelor.square.app.feature.history.presentation.details

import pl.dorlelor.square.app.common.domain.VatAccount
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionOperationType
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.widget.HeaderDetailsModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.transactionHistory.TransactionHistoryTranslations.DetailsTranslations

/**
 * Stateless holder of the section builders; callers get null for a section whose source data is
 * absent.
 */
object TransactionDetailsMapper2 {

    fun buildSenderSection(transaction: Transaction.HistoryItem): HeaderDetailsModel? {
        // Null when the transaction has no recipient. Otherwise the list is never empty, because
        // the name row is added unconditionally and falls back to empty text when the name is
        // null.
        return transaction.recipient?.let { recipient ->
            HeaderDetailsModel(
                detailsLabel = Translations.TransactionHistoryTranslations.strings.details.senderSection.header,
                detailsValue = listOfNotNull(
                    recipient.takeIf { !transaction.isCardOperation }
                        ?.createParticipantRow(transaction, false),
                    recipient.vatAccount?.accountNumber?.run {
                        MultiTitleRow(
                            multiLabel = Translations.TransactionHistoryTranslations.strings.details.vatAccountLabel,
                            multiTitle = TextNodeFactory.createPlainText(recipient.vatAccount?.displayName.orEmpty()),
                            multiSubtitle = TextNodeFactory.createPlainText(
                                AccountNumberFormatter.formatNumber(this)
                            )
                        )
                    },
                    MultiTitleRow(
                        multiLabel = Translations.TransactionHistoryTranslations.strings.details.senderSection.nameLabel,
                        multiTitle = TextNodeFactory.createPlainText(recipient.name.orEmpty())
                    ),
                    recipient.address?.let {
                        MultiTitleRow(
                            multiLabel = Translations.TransactionHistoryTranslations.strings.details.senderSection.addressLabel,
                            multiTitle = TextNodeFactory.createPlainText(it)
                        )
                    },
                    createBankNameRow(
                        transaction,
                        recipient,
                        Translations.TransactionHistoryTranslations.strings.details.senderSection.bankAddressLabel
                    ),
                    createBankCodeRow(
                        transaction,
                        recipient,
                        Translations.TransactionHistoryTranslations.strings.details.senderSection.bankCodeLabel
                    )
                )
            )
        }
    }

    fun buildReceiverSection(transaction: Transaction.HistoryItem): HeaderDetailsModel? {
        // The lambda parameter is named recipient but holds the remitter. Unlike the sender
        // section, every row here is optional, including the name row.
        return transaction.remitter?.let { recipient ->
            HeaderDetailsModel(
                detailsLabel = Translations.TransactionHistoryTranslations.strings.details.receiverSection.header,
                detailsValue = listOfNotNull(
                    recipient.createParticipantRow(transaction, true),
                    recipient.vatAccount?.accountNumber?.run {
                        MultiTitleRow(
                            multiLabel = Translations.TransactionHistoryTranslations.strings.details.vatAccountLabel,
                            multiTitle = TextNodeFactory.createPlainText(recipient.vatAccount?.displayName.orEmpty()),
                            multiSubtitle = TextNodeFactory.createPlainText(
                                AccountNumberFormatter.formatNumber(
                                    this
                                )
                            )
                        )
                    },
                    recipient.name?.let {
                        MultiTitleRow(
                            multiLabel = Translations.TransactionHistoryTranslations.strings.details.receiverSection.nameLabel,
                            multiTitle = TextNodeFactory.createPlainText(it)
                        )
                    },
                    recipient.address?.let {
                        MultiTitleRow(
                            multiLabel = Translations.TransactionHistoryTranslations.strings.details.receiverSection.addressLabel,
                            multiTitle = TextNodeFactory.createPlainText(it)
                        )
                    },
                    createBankNameRow(
                        transaction,
                        recipient,
                        Translations.TransactionHistoryTranslations.strings.details.receiverSection.bankAddressLabel
                    ),
                    createBankCodeRow(
                        transaction,
                        recipient,
                        Translations.TransactionHistoryTranslations.strings.details.receiverSection.bankCodeLabel
                    )
                )
            )
        }?.takeIf { it.detailsValue.isNotEmpty() }
    }

    fun buildTaxSection(transaction: Transaction.HistoryItem): HeaderDetailsModel? {
        // The section exists only when tax info is present; the tax number row is then always
        // shown.
        return transaction.usInfo?.let { usInfo ->
            HeaderDetailsModel(
                detailsLabel = Translations.TransactionHistoryTranslations.strings.details.taxSection.header,
                detailsValue = listOfNotNull(
                    transaction.recipient?.run {
                        // Both this row and the full-name row below read the recipient's name.
                        // They differ only in label (name versus tax authority name), so both
                        // appear or neither does.
                        name?.let {
                            MultiTitleRow(
                                multiLabel = Translations.TransactionHistoryTranslations.strings.details.taxSection.nameLabel,
                                multiTitle = TextNodeFactory.createPlainText(it)
                            )
                        }
                    },
                    MultiTitleRow(
                        multiLabel = Translations.TransactionHistoryTranslations.strings.details.taxSection.taxNumberLabel,
                        multiTitle = TextNodeFactory.createPlainText(usInfo.taxNumber)
                    ),
                    transaction.recipient?.run {
                        name?.let {
                            MultiTitleRow(
                                multiLabel = Translations.TransactionHistoryTranslations.strings.details.taxSection.fullNameLabel,
                                multiTitle = TextNodeFactory.createPlainText(it)
                            )
                        }
                    },
                    transaction.recipient?.accountNumber?.let { number ->
                        transaction.usInfo?.takeIf { it.isIrp }?.let {
                            MultiTitleRow(
                                multiLabel = Translations.TransactionHistoryTranslations.strings.details.taxSection.irpAccountLabel,
                                multiTitle = TextNodeFactory.createPlainText(
                                    AccountNumberFormatter.formatNumber(
                                        number
                                    )
                                )
                            )
                        } ?: MultiTitleRow(
                            multiLabel = Translations.TransactionHistoryTranslations.strings.details.taxSection.accountLabel,
                            multiTitle = TextNodeFactory.createPlainText(
                                AccountNumberFormatter.formatNumber(
                                    number
                                )
                            )
                        )
                    },
                    transaction.usInfo?.street?.let {
                        MultiTitleRow(
                            multiLabel = Translations.TransactionHistoryTranslations.strings.details.taxSection.streetLabel,
                            multiTitle = TextNodeFactory.createPlainText(it)
                        )
                    }
                )
            )
        }
    }

    /**
     * Yields null when the participant has no account number. Otherwise it chooses between two
     * layouts: own-style rows show the account's name as the title and the formatted number as the
     * description, while other rows show the formatted number as the title and the bank name as
     * the description.
     */
    private fun TransactionParticipant.createParticipantRow(
        transaction: Transaction.HistoryItem,
        isRecipient: Boolean
    ): MultiTitleRow? {
        return accountNumber?.let {
            // The inner accountNumber checks below run only after this let has already confirmed a
            // number, so their fallbacks never apply.
            return@let if (isOwnRecipient(transaction, isRecipient)) {
                MultiTitleRow(
                    multiLabel = if (isRecipient) {
                        getReceiverLabel(transaction.transactionCategory)
                    } else getSenderLabel(transaction.transactionCategory),
                    multiTitle = RowMapper.createRow(
                        accountName,
                        customAccountName,
                        true
                    ),
                    multiDescription = TextNodeFactory.createTextOrNull(
                        accountNumber?.let { AccountNumberFormatter.formatNumber(it) }
                    )
                )
            } else {
                // For a non-own participant, the description is null when the bank or its name is
                // missing.
                MultiTitleRow(
                    multiLabel = if (isRecipient) {
                        getReceiverLabel(transaction.transactionCategory)
                    } else getSenderLabel(transaction.transactionCategory),
                    multiTitle = TextNodeFactory.createPlainText(
                        accountNumber?.let { AccountNumberFormatter.formatNumber(it) } ?: ""
                    ),
                    multiDescription = bank?.name?.let {
                        TextNodeFactory.createTextOrNull(it)
                    }
                )
            }
        }
    }

    private fun TransactionParticipant.isOwnRecipient(
        transaction: Transaction.HistoryItem,
        isRecipient: Boolean
    ): Boolean {
        // True in two cases. The first is the receiver side of an OWN-type participant whose
        // operation is not an incoming transfer, so an OWN remitter on a TRANSFER_IN falls back to
        // the number layout. The second is the sender side of a cash payment. Every other
        // combination, such as a sender on an ordinary transfer, uses the number layout.
        return (recipientType == RecipientInfo.Type.OWN && transaction.transactionOperationType != TransactionOperationType.TRANSFER_IN && isRecipient) ||
                (transaction.transactionCategory == TransactionCategory.CASH_PAYMENT && !isRecipient)
    }

    /**
     * Only CASH_PAYMENT gets the cash text, which comes from the destination-account translations.
     * Every other category gets the default destination-account label.
     */
    private fun getSenderLabel(category: TransactionCategory): RichText {
        return when (category) {
            TransactionCategory.CASH_PAYMENT -> Translations.TransactionHistoryTranslations.strings
                .details.senderLabels.cashLabel
            else -> Translations.TransactionHistoryTranslations.strings.details.senderLabels.defaultLabel
        }
    }

    /**
     * Only CASH_PAYOUT gets the cash text, which comes from the source-account translations. Every
     * other category gets the default source-account label.
     */
    private fun getReceiverLabel(category: TransactionCategory): RichText {
        return when (category) {
            TransactionCategory.CASH_PAYOUT -> Translations.TransactionHistoryTranslations.strings
                .details.receiverLabels.cashLabel
            else -> Translations.TransactionHistoryTranslations.strings.details.receiverLabels.defaultLabel
        }
    }

    private fun createBankCodeRow(
        transaction: Transaction.HistoryItem,
        recipient: TransactionParticipant,
        label: RichText
    ): MultiTitleRow? {
        // BIC/SWIFT is shown only for foreign transfers that are not card operations, and only
        // when the participant's bank and its code are both present.
        return if (transaction.transactionCategory == TransactionCategory.FOREIGN_TRANSFER && !transaction.isCardOperation) {
            recipient.bank?.run {
                bicOrSwift?.run {
                    MultiTitleRow(
                        multiLabel = label,
                        multiTitle = TextNodeFactory.createPlainText(this)
                    )
                }
            }
        } else {
            null
        }
    }

    private fun createBankNameRow(
        transaction: Transaction.HistoryItem,
        recipient: TransactionParticipant,
        label: RichText
    ): MultiTitleRow? {
        // Follows the same gate as the bank code row but reads the bank's address, which is shown
        // under the bank-address label.
        return if (transaction.transactionCategory == TransactionCategory.FOREIGN_TRANSFER && !transaction.isCardOperation) {
            recipient.bank?.run {
                address?.run {
                    MultiTitleRow(
                        multiLabel = label,
                        multiTitle = TextNodeFactory.createPlainText(this)
                    )
                }
            }
        } else {
            null
        }
    }
}

// The rows, models and texts in the form this mapper reads them.

private fun HeaderDetailsModel(detailsLabel: RichText, detailsValue: List<Any>) =
    HeaderDetailsModel(header = detailsLabel, details = detailsValue)

/**
 * The receiver section's emptiness check reads the row list through this property.
 */
private val HeaderDetailsModel.detailsValue: List<Any>
    get() = details

/**
 * Maps the caption/title/subtitle/description row onto the label names used above. Subtitle and
 * description default to null, so plain rows pass only a label and title.
 */
private fun MultiTitleRow(
    multiLabel: RichText,
    multiTitle: RichText,
    multiSubtitle: RichText? = null,
    multiDescription: RichText? = null,
) = MultiTitleRow(caption = multiLabel, title = multiTitle, subtitle = multiSubtitle, description = multiDescription)

/**
 * Decides card operations purely by operation type. It hides the sender account row and both bank
 * rows.
 */
private val Transaction.HistoryItem.isCardOperation: Boolean
    get() = transactionOperationType == TransactionOperationType.CARD_OPERATION

private val TransactionParticipant.vatAccount: VatAccount?
    get() = relatedVatAccount

/**
 * The type compared against OWN in the own-recipient rule; a null type never matches.
 */
private val TransactionParticipant.recipientType: RecipientInfo.Type?
    get() = type

/** The participant's own name for the account ("display_name"). */
private val TransactionParticipant.customAccountName: String?
    get() = displayName

/** An own account shows its custom name, else the account name. */
private fun RowMapper.createRow(accountName: String?, customAccountName: String?, withSpaces: Boolean) =
    createRow(label = customAccountName ?: accountName, iconStatus = null, withSpaces = withSpaces)

/** The payer's identifier (identifier_value) and address (payer_address). */
private val TransferTaxInfo.taxNumber: String
    get() = identifierValue

/**
 * Nullable, unlike the tax number, which is why the street row is optional and the tax number row
 * is not.
 */
private val TransferTaxInfo.street: String?
    get() = payerAddress

/**
 * The section labels of transation_details. The sender section shows transaction.recipient, so it
 * reads the recipient texts, and the receiver section the remitter texts; the account labels
 * follow the cash keys (a cash payment reaches the destination account, a cash payout leaves the
 * source account).
 */
private class ParticipantSectionLabels(
    val header: RichText,
    val nameLabel: RichText,
    val addressLabel: RichText,
    val bankAddressLabel: RichText,
    val bankCodeLabel: RichText,
)

/**
 * Pairs the cash-specific account label with the default one for a single lookup by category.
 */
private class AccountLabels(val cashLabel: RichText, val defaultLabel: RichText)

/**
 * Built anew on every access, so each label read in the sender section creates a fresh grouping
 * over the recipient texts.
 */
private val DetailsTranslations.senderSection: ParticipantSectionLabels
    get() = ParticipantSectionLabels(recipient.title, recipient.nameLabel, recipient.address, recipient.bankAddress, recipient.bicOrSwift)

/**
 * The receiver counterpart, drawing every label from the remitter texts.
 */
private val DetailsTranslations.receiverSection: ParticipantSectionLabels
    get() = ParticipantSectionLabels(remitter.title, remitter.nameLabel, remitter.address, remitter.bankAddress, remitter.bicOrSwift)

/**
 * Feeds getSenderLabel, where CASH_PAYMENT selects the destination account's cash-payment text.
 */
private val DetailsTranslations.senderLabels: AccountLabels
    get() = AccountLabels(destinationAccount.cashPayment, destinationAccount.default)

/**
 * Feeds getReceiverLabel, where CASH_PAYOUT selects the source account's cash-payout text.
 */
private val DetailsTranslations.receiverLabels: AccountLabels
    get() = AccountLabels(sourceAccount.cashPayout, sourceAccount.default)

/**
 * Shared by the VAT rows in both participant sections.
 */
private val DetailsTranslations.vatAccountLabel: RichText
    get() = relatedVatAccount

/**
 * Wraps the details translations without copying them; each label is read only when its property
 * is accessed.
 */
private val DetailsTranslations.taxSection: TaxSectionLabels
    get() = TaxSectionLabels(this)

/** The tax section: the tax recipient's texts, and the payer's identifier and address. */
private class TaxSectionLabels(private val details: DetailsTranslations) {
    val header: RichText get() = details.taxRecipient.title
    val nameLabel: RichText get() = details.taxRecipient.nameLabel
    // Labels the second recipient-name row in the tax section.
    val fullNameLabel: RichText get() = details.taxRecipient.taxAuthorityName
    // Used for the account row only when the tax info's IRP flag is set.
    val irpAccountLabel: RichText get() = details.taxRecipient.irpAccountNumber
    val accountLabel: RichText get() = details.taxRecipient.taxOfficeAccountNumber
    // Labels the row showing the tax info's identifier value.
    val taxNumberLabel: RichText get() = details.taxPayer.complementaryIdentifier
    val streetLabel: RichText get() = details.taxPayer.address
}
