/*
 * Turns a transaction history item into the model for the transaction details screen. mapDetails
 * builds an amount header from the counterparty text, the date and the amount, and gets the
 * receiver, sender and tax sections from the sections mapper. It then builds one details section
 * whose rows appear only for fields the item carries, and turns the item's permitted operations
 * into action buttons. Status, operation type, rejection reason, transfer charges and invoice
 * issuer type become translated text; most other fields are shown as plain text. The object holds
 * no fields, so each result depends only on the item passed in and on Translations.
 */
package pl.dorlelor.square.app.feature.history.presentation.details

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.RateData
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.PhoneMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.ExchangeRateMapper
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionOperationType
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.history.TransactionStatus
import pl.dorlelor.square.app.feature.history.presentation.mapper.TransactionAmountMapper
import pl.dorlelor.square.app.feature.history.presentation.mapper.TransactionCategoryTitleMapper
import pl.dorlelor.square.app.feature.history.presentation.details.TransferTaxInfoMapper.INSTANCE as TransferTaxInfoMapper
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.mapper.TransferDetailsMapper
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormStateMapper
import pl.dorlelor.square.app.widget.HeaderDetailsModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.header.AmountHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Stateless mapper. mapDetails is the entry point, and formatRate is also used to fill the
 * exchange-rate row.
 */
object DetailsMapper {
    /**
     * Builds the entity an action button carries. Reply and repeat get a transfer entity from
     * TransactionDetailsMapper, add-recipient gets a form state filled from the item, and
     * confirmation carries the empty entity. Any other action yields null, which buildItem treats
     * as having no button.
     */
    private fun mapAction(
        action: ActionType,
        item: Transaction.HistoryItem,
    ): DetailsEntity? =
        when (action) {
            ActionType.REPLY, ActionType.REPEAT -> TransactionDetailsMapper(item, action).toEntity()
            ActionType.ADD_RECIPIENT -> DetailsEntity.RecipientEntity(RecipientFormStateMapper.fromTransaction(item))
            ActionType.CONFIRMATION -> DetailsEntity.EmptyEntity
            else -> null
        }

    /**
     * Pairs the translated label with the entity the button carries. Both must exist: if either
     * the label or the entity is null, the result is null and the caller drops that action.
     */
    private fun buildItem(
        action: ActionType,
        detail: Transaction.HistoryItem,
    ): TextAction? {
        // The label is looked up through the icon, so only the four actions that have an icon can
        // get a label.
        val icon = toActionKind(action)
        val label = icon?.let { actionLabel(it) }
        val entity = mapAction(action, detail)
        return if (label != null && entity != null) TextAction(text = label, entity = entity) else null
    }

    /**
     * Maps the four supported actions to button icons; any other action has no icon and therefore
     * no button. REPLY maps to the REPLAY_WITH_TRANSFER icon.
     */
    private fun toActionKind(action: ActionType): TransactionDetailsModel.ActionButton.ActionIcon? =
        when (action) {
            ActionType.REPEAT -> TransactionDetailsModel.ActionButton.ActionIcon.REPEAT_TRANSFER
            ActionType.REPLY -> TransactionDetailsModel.ActionButton.ActionIcon.REPLAY_WITH_TRANSFER
            ActionType.ADD_RECIPIENT -> TransactionDetailsModel.ActionButton.ActionIcon.ADD_RECIPIENT
            ActionType.CONFIRMATION -> TransactionDetailsModel.ActionButton.ActionIcon.CONFIRMATION
            else -> null
        }

    /**
     * This when is exhaustive over the icon enum and has no else branch, so a new icon value does
     * not compile until it is given a label here.
     */
    private fun actionLabel(icon: TransactionDetailsModel.ActionButton.ActionIcon): RichText =
        when (icon) {
            TransactionDetailsModel.ActionButton.ActionIcon.REPEAT_TRANSFER ->
                Translations.TransactionHistoryTranslations.details().sections().actions().repeatTransfer()
            TransactionDetailsModel.ActionButton.ActionIcon.REPLAY_WITH_TRANSFER ->
                Translations.TransactionHistoryTranslations.details().sections().actions().replayWithTransfer()
            TransactionDetailsModel.ActionButton.ActionIcon.ADD_RECIPIENT ->
                Translations.TransactionHistoryTranslations.details().sections().actions().addRecipient()
            TransactionDetailsModel.ActionButton.ActionIcon.CONFIRMATION ->
                Translations.TransactionHistoryTranslations.details().sections().actions().confirmation()
        }

    /**
     * Only the source currency and the rate value are passed to ExchangeRateMapper to build the
     * text.
     */
    fun formatRate(value: RateData): RichText {
        val amount = value.rate
        return ExchangeRateMapper.formatRateText(value.currencyFrom, amount)
    }

    fun mapDetails(detail: Transaction.HistoryItem): TransactionDetailsModel {
        val translations = Translations.TransactionHistoryTranslations
        // The header title is a merchant, recipient or remitter name, chosen by status and
        // operation type, and it may be empty.
        val counterparty = TransactionDescriptions.describeCounterparty(detail)
        // Only four statuses have a label. Any other status gives null, and the status row below
        // is then left out.
        val status =
            when (detail.transactionStatus) {
                TransactionStatus.BLOCKADE -> translations.historyTranslations().transferStatus().blockade()
                TransactionStatus.DONE -> translations.historyTranslations().transferStatus().done()
                TransactionStatus.REJECTED -> translations.historyTranslations().transferStatus().rejected()
                TransactionStatus.SUBMITTED -> translations.historyTranslations().transferStatus().submitted()
                else -> null
            }
        // Label for the operation-type row. UNKNOWN yields empty text, which is not null, so that
        // row shows blank text instead of the category title. Types not listed here, such as
        // TRANSFER_IN, give null, and the row shows the category title instead.
        val type =
            when (detail.transactionOperationType) {
                TransactionOperationType.POS_PURCHASE -> translations.historyTranslations().transferType().posPurchase()
                TransactionOperationType.WEB_PURCHASE -> translations.historyTranslations().transferType().webPurchase()
                TransactionOperationType.POS_CASHBACK -> translations.historyTranslations().transferType().posCashback()
                TransactionOperationType.POS_RETURN -> translations.historyTranslations().transferType().posReturn()
                TransactionOperationType.WEB_RETURN -> translations.historyTranslations().transferType().webReturn()
                TransactionOperationType.CASH_DEPOSIT -> translations.historyTranslations().transferType().cashDeposit()
                TransactionOperationType.CASH_ADVANCE -> translations.historyTranslations().transferType().cashAdvance()
                TransactionOperationType.CASH_WITHDRAWAL -> translations.historyTranslations().transferType().cashWithdrawal()
                TransactionOperationType.UNKNOWN -> TextNodeFactory.createPlainText("")
                else -> null
            }
        // Replaces the raw title in the title row, but only for card-present and cash operations.
        // Web purchases and web returns keep their own title text.
        val detailedType =
            when (detail.transactionOperationType) {
                TransactionOperationType.POS_PURCHASE -> translations.historyTranslations().transferType().posPurchase()
                TransactionOperationType.POS_CASHBACK -> translations.historyTranslations().transferType().posCashback()
                TransactionOperationType.POS_RETURN -> translations.historyTranslations().transferType().posReturn()
                TransactionOperationType.CASH_DEPOSIT -> translations.historyTranslations().transferType().cashDeposit()
                TransactionOperationType.CASH_ADVANCE -> translations.historyTranslations().transferType().cashAdvance()
                TransactionOperationType.CASH_WITHDRAWAL -> translations.historyTranslations().transferType().cashWithdrawal()
                else -> null
            }

        // The category title is the fallback for the operation-type row when type is null.
        val category = TransactionCategoryTitleMapper.toTitle(detail.transactionCategory)
        // The date is formatted the same way here as in the transaction-date row.
        val header =
            AmountHeader(
                title =
                    TextNodeFactory.createPlainText(
                        text = counterparty,
                        testTag = "transaction_history.details.header",
                    ),
                subtitle = TextNodeFactory.createPlainText(DateFormats.formatDayMonthYear(detail.date)),
                amount = TransactionAmountMapper().toAmountText(detail),
            )
        val receiver = TransactionSectionsMapper.buildReceiverSection(detail)
        // When tax-settlement info is present, the sender section is left out, and the settlement
        // rows are appended to the details section instead.
        val sender = if (detail.usInfo == null) TransactionSectionsMapper.buildSenderSection(detail) else null
        val fee = TransactionSectionsMapper.buildTaxSection(detail)
        // Builds the tax info model from usInfo, which may be null.
        val taxInfo = TransferTaxInfoMapper.toTaxInfoModel(detail.usInfo)

        // Tax transfers get their own section title; every other category shares one title.
        val bankDetails =
            HeaderDetailsModel(
                title =
                    if (detail.transactionCategory == TransactionCategory.TAX_TRANSFER) {
                        translations.details().sections().rows().taxTransferSectionTitle()
                    } else {
                        translations.details().sections().rows().sectionTitle()
                    },
                rows =
                    listOfNotNull<Any>(
                        status?.let { MultiTitleRow(translations.details().sections().rows().status(), it) },
                        detail.rejectionReason?.let {
                            // The translation key is built from the raw reason value. For example,
                            // a reason X is looked up as rejection_reason_X.
                            MultiTitleRow(
                                translations.details().sections().rows().rejectionReason(),
                                translations.historyTranslations().translate("rejection_reason_" + it),
                            )
                        },
                        MultiTitleRow(translations.details().sections().rows().transactionDate(), TextNodeFactory.createPlainText(DateFormats.formatDayMonthYear(detail.date))),
                        detail.accountingDate?.let {
                            // Shown only when an accounting date exists, in the same
                            // day-month-year format as the transaction date.
                            MultiTitleRow(translations.details().sections().rows().accountingDate(), TextNodeFactory.createPlainText(DateFormats.formatDayMonthYear(it)))
                        },
                        detail.cardNumber?.let {
                            // The card number is shown exactly as the item holds it.
                            MultiTitleRow(translations.details().sections().rows().cardNumber(), TextNodeFactory.createPlainText(it))
                        },
                        MultiTitleRow(translations.details().sections().rows().operationType(), type ?: category),
                        detail.amountExchange?.let {
                            // Shows the exchanged amount. null is the only detailStyle value the
                            // local row helper accepts.
                            MultiTitleRow(
                                title = translations.details().sections().rows().amountExchange(),
                                detail = MoneyOptionsMapper.toLabel(it),
                                detailStyle = null,
                            )
                        },
                        MultiTitleRow(translations.details().sections().rows().amount(), TransactionAmountMapper().toAmountText(detail)),
                        detail.amountOriginal
                            ?.let {
                                // Shows the amount before conversion, only when the item carries
                                // one.
                                MultiTitleRow(
                                    title = translations.details().sections().rows().originalAmount(),
                                    detail = MoneyOptionsMapper.toLabel(it),
                                    detailStyle = null,
                                )
                            },
                        detail.vatAmount
                            ?.let {
                                // Shows the VAT amount, formatted by the same money label mapper
                                // as the other amounts.
                                MultiTitleRow(title = translations.details().sections().rows().vatAmount(), detail = MoneyOptionsMapper.toLabel(it))
                            },
                        detail.title?.let {
                            // The row appears only when the item has a title. For card-present and
                            // cash operations it shows detailedType instead of the title text.
                            MultiTitleRow(title = translations.details().sections().rows().title(), detail = detailedType ?: TextNodeFactory.createPlainText(it))
                        },
                        detail.refNo?.let {
                            MultiTitleRow(
                                translations.details().sections().rows().referenceNumber(),
                                TextNodeFactory.createPlainText(it),
                            )
                        },
                        detail.blikRefNo?.let {
                            // The BLIK reference is shown in a row separate from the general
                            // reference number.
                            MultiTitleRow(
                                translations.details().sections().rows().blikReferenceNumber(),
                                TextNodeFactory.createPlainText(it),
                            )
                        },
                        detail.exchangeRate?.let {
                            // formatRate builds the rate text from the item's rate data.
                            MultiTitleRow(translations.details().sections().rows().exchangeRate(), formatRate(it))
                        },
                        detail.transferCharges?.let {
                            // The key is built the same way as for rejection reasons. For example,
                            // a charges value X is looked up as transfer_charges_X.
                            MultiTitleRow(
                                translations.details().sections().rows().transferCharges(),
                                translations.historyTranslations().translate("transfer_charges_" + it),
                            )
                        },
                        detail.transferMode?.let {
                            // The transfer mode text is shown as given, without translation.
                            MultiTitleRow(
                                translations.details().sections().rows().transferMode(),
                                TextNodeFactory.createPlainText(it),
                            )
                        },
                        detail.accountNumber?.let {
                            // The account number is grouped by AccountNumberFormatter. The next
                            // row formats the same field under the recipient-account label.
                            MultiTitleRow(translations.details().sections().rows().accountNumber(), TextNodeFactory.createPlainText(AccountNumberFormatter.formatNumber(it)))
                        },
                        detail.accountNumber?.let {
                            MultiTitleRow(translations.details().sections().rows().recipientAccountNumber(), TextNodeFactory.createPlainText(AccountNumberFormatter.formatNumber(it)))
                        },
                        detail.recipient?.phoneNumber?.let {
                            // The recipient's raw phone number, read through the extension
                            // property below, is formatted by PhoneMapper.
                            MultiTitleRow(translations.details().sections().rows().phoneNumber(), PhoneMapper.toDisplayText(it))
                        },
                        detail.recipient?.additionalInfo?.let {
                            // The recipient's additional info is shown as plain text, only when
                            // present.
                            MultiTitleRow(translations.details().sections().rows().additionalInfo(), TextNodeFactory.createPlainText(it))
                        },
                    ).toMutableList()
                        .apply {
                            // The list is made mutable so the tax-settlement rows can go after the
                            // fixed rows and before the TPP and invoice rows. Position in this
                            // list is the row order on screen.
                            detail.usInfo?.let { usInfo ->
                                addAll(
                                    TransferDetailsMapper.buildTaxSettlementRows(usInfo),
                                )
                            }
                            // A second listOfNotNull drops absent TPP and invoice fields, the same
                            // way the first list does.
                            addAll(
                                listOfNotNull(
                                    detail.tppName?.let {
                                        // The TPP name is shown as plain text, only when the item
                                        // has one.
                                        MultiTitleRow(
                                            translations.details().sections().rows().tppName(),
                                            TextNodeFactory.createPlainText(it),
                                        )
                                    },
                                    detail.invoiceIssuerIdentifierType?.let {
                                        // The issuer type is translated by the name of its enum
                                        // constant.
                                        MultiTitleRow(
                                            translations.details().sections().rows().invoiceIssuerIdentifierType(),
                                            translations.historyTranslations().invoiceIssuerType().translate(it.name),
                                        )
                                    },
                                    detail.invoiceIssuerIdentificator?.let {
                                        // The invoice issuer identifier is shown as plain text,
                                        // only when present.
                                        MultiTitleRow(
                                            translations.details().sections().rows().invoiceIssuerIdentifier(),
                                            TextNodeFactory.createPlainText(it),
                                        )
                                    },
                                    detail.invoiceNumber?.let {
                                        // The invoice number is shown as plain text, only when
                                        // present.
                                        MultiTitleRow(
                                            translations.details().sections().rows().invoiceNumber(),
                                            TextNodeFactory.createPlainText(it),
                                        )
                                    },
                                ),
                            )
                        }.toList(),
            )

        // Gives one button per permitted operation that has both a label and an entity, in the
        // order of permittedOperations. toActionKind runs a second time here to get the icon. An
        // operation listed twice gives two buttons.
        val actions =
            detail.permittedOperations.mapNotNull { action ->
                buildItem(action, detail)?.let { item ->
                    toActionKind(action)?.let {
                        TransactionDetailsModel.ActionButton(it, item)
                    }
                }
            }

        // sender is null for items with tax-settlement info. The receiver and fee sections are
        // passed on as the sections mapper built them.
        return TransactionDetailsModel(
            header = header,
            receiver = receiver,
            sender = sender,
            fee = fee,
            taxInfo = taxInfo,
            details = bankDetails,
            actions = actions,
        )
    }
}

/** The details section under the argument names this mapper passes: the section title and its rows. */
private fun HeaderDetailsModel(title: RichText, rows: List<Any>) = HeaderDetailsModel(header = title, details = rows)

/**
 * A details row as this mapper names it: the label as the caption, the detail as the title. The
 * mapper passes no detail style but null, so the detail keeps its own.
 */
private fun MultiTitleRow(title: RichText, detail: RichText, detailStyle: Nothing? = null) =
    MultiTitleRow(caption = title, title = detail)

/** The participant's phone number, which the history item carries as "phone_number". */
private val TransactionParticipant.phoneNumber: String?
    get() = rawPhoneNumber

/** The amount header without an id label above the title. */
private fun AmountHeader(title: RichText, subtitle: RichText?, amount: RichText) =
    AmountHeader(id = null, title = title, amount = amount, subtitle = subtitle)

/** The receiver, sender and tax sections of the details screen, under the name this mapper calls. */
private typealias TransactionSectionsMapper = TransactionDetailsMapper2
