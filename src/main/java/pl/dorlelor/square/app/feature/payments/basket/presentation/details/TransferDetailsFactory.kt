/*
 * Turns one waiting basket transfer into the sections of its details screen, plus optional edit
 * and delete actions. createDetails picks a row builder by transaction category, and each builder
 * returns a list of sections, each a header followed by value rows. Sections are built with
 * listOfNotNull, so any helper that returns null simply drops its row. The builders share small
 * row helpers that read only the transfer, the user profile and the outgoing flag given at
 * construction. The private wrappers and extension properties at the end map the names used here
 * onto the fields of the response and row types.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.details

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse.TransferWaiting
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.picker.translate

/**
 * Holds no mutable state, so repeated calls produce equal models. The outgoing flag only changes
 * which rows an ordinary transfer shows.
 */
class TransferDetailsFactory(
    private val user: UserProfile,
    private val outgoing: Boolean,
    private val transfer: WaitingTransfersListResponse.TransferWaiting,
) {

    /**
     * Edit and delete actions are built the same way for every supported category. Only the rows
     * differ.
     */
    fun createDetails(): PaymentBasketDetailsModel {
        // TRANSFER, TAX_TRANSFER and VAT_TRANSFER are the only categories that produce a model.
        return when (transfer.transactionCategory) {
            TransactionCategory.TRANSFER -> {
                PaymentBasketDetailsModel(buildTransferRows(), buildEditAction(), buildDeleteAction())
            }
            TransactionCategory.TAX_TRANSFER -> {
                PaymentBasketDetailsModel(buildTaxTransferRows(), buildEditAction(), buildDeleteAction())
            }
            TransactionCategory.VAT_TRANSFER -> {
                PaymentBasketDetailsModel(buildVatTransferRows(), buildEditAction(), buildDeleteAction())
            }
            else -> {
                // Any other category, including ones added to TransactionCategory later, fails
                // here rather than showing an empty screen.
                throw IllegalStateException("Unsupported transaction category: ${transfer.transactionCategory}")
            }
        }
    }

    /**
     * Returns three sections in this order: sender, recipient, transfer info.
     */
    private fun buildTransferRows(): List<List<StateProvider>> {

        // The VAT account row appears only for an outgoing transfer whose recipient type reports
        // social insurance. A null participant or type fails the == true check and omits the row.
        val partyRows = listOfNotNull<StateProvider>(
            buildHeader(Translations.PaymentBasket.details().transferDetails().sender().header()),
            buildCounterpartyRow(),
            if (outgoing && transfer.recipient?.recipientType?.isSocialInsurance == true) {
                buildVatAccountRow()
            } else {
                null
            },
            buildOwnAccountRow(),
            buildCounterpartyAddressRow(),
            buildNoteRow(),
        )

        // The recipient address is omitted only when the transfer is outgoing and the recipient
        // type is social insurance, which is the exact opposite of when the sender's VAT account
        // row appears. Even when requested, buildSenderAddressRow still returns null if the
        // recipient has no address.
        val recipientRows = listOfNotNull<StateProvider>(
            buildHeader(Translations.PaymentBasket.details().transferDetails().recipient().header()),
            buildRecipientAccountRow(),
            buildNameRow(),
            if (outgoing && transfer.recipient?.recipientType?.isSocialInsurance == false) {
                buildSenderAddressRow()
            } else if (transfer.recipient?.recipientType == null) {
                buildSenderAddressRow()
            } else if (!outgoing) {
                buildSenderAddressRow()
            } else {
                null
            },
        )

        // The title row uses the String overload, so a null title becomes an empty value instead
        // of removing the row.
        val infoRows = listOfNotNull<StateProvider>(
            buildHeader(Translations.PaymentBasket.details().transferDetails().transferInfo().header()),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().transferInfo().amount(),
                rowValue = MoneyOptionsMapper.toLabel(transfer.amount),
            ),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().transferInfo().title(),
                rowValue = transfer.title.orEmpty(),
            ),
        )

        // The order of this list is the order the sections appear in.
        return listOf(partyRows, recipientRows, infoRows)
    }

    /**
     * Returns null when there is no remitter or it has no address, so listOfNotNull leaves the row
     * out.
     */
    private fun buildCounterpartyAddressRow(): MultiTitleRow? {
        val counterpartyAddress = transfer.remitter?.address ?: return null
        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().sender().address(),
            rowValue = counterpartyAddress.toRichText(),
        )
    }

    /**
     * Needs both a notification email on the profile and the transfer's sendConfirmation flag. If
     * either is missing, the result is null and the row is dropped.
     */
    private fun buildNoteRow(): MultiTitleRow? = user
        .notificationEmail
        ?.takeIf { transfer.sendConfirmation }
        ?.let { email ->
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().sender().email(),
                rowValue = email.toRichText(),
            )
        }

    private fun buildHeader(title: RichText): ButtonHeader {
        return ButtonHeader(rowTitle = title)
    }

    /**
     * takeIf turns the translation into null when the transfer is not editable, so the model
     * receives no edit action.
     */
    private fun buildEditAction(): TextAction? {
        val messageResource = Translations.PaymentsBasketTranslations.basket.details
            .transferDetails()
            .editAction()
            .takeIf { transfer.isEditable }

        // Wraps the translated label in a TextAction through its constructor reference. A null
        // label stays null.
        return messageResource?.let(::TextAction)
    }

    private fun buildDeleteAction(): TextAction? {
        val messageResource = Translations.PaymentsBasketTranslations.basket.details
            .transferDetails()
            .deleteAction()
            .takeIf { transfer.isDeletable }

        return messageResource?.let(::TextAction)
    }

    /**
     * The value comes from the user's active context and the list of enriched contexts, not from
     * the transfer.
     */
    private fun buildOwnAccountRow(): MultiTitleRow {
        val accountName = user.activeContext.accountName(user.enrichedContexts)
        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().sender().profile(),
            rowValue = accountName.toRichText(),
        )
    }


    /**
     * When the remitter or its VAT account is missing, the name falls back to an empty string. The
     * balance and number values become null instead.
     */
    private fun buildVatAccountRow(): MultiTitleRow {
        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().sender().vatAccount(),
            rowValue = transfer.remitter?.vatAccount?.displayName.orEmpty().toRichText(),
            rowValue2 = transfer.remitter
                ?.vatAccount
                ?.takeIf { account -> account.balance != null }
                ?.balance
                ?.let { balance -> MoneyOptionsMapper.toLabel(balance) },
            rowValue3 = transfer.remitter?.vatAccount?.accountNumber?.let(AccountNumberFormatter::formatNumber)?.toRichText(),
        )
    }

    /**
     * Reads the recipient's address, despite its name, and returns null when there is none.
     */
    private fun buildSenderAddressRow(): MultiTitleRow? {
        val senderAddress = transfer.recipient?.address ?: return null
        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().recipient().address(),
            rowValue = senderAddress.toRichText(),
        )
    }

    /**
     * A missing account number becomes an empty value. A missing bank name leaves the third value
     * null.
     */
    private fun buildRecipientAccountRow(): MultiTitleRow {
        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().recipient().account(),
            rowValue = transfer.recipient?.accountNumber?.let(AccountNumberFormatter::formatNumber).orEmpty().toRichText(),
            rowValue3 = transfer.recipient?.bank?.name?.toRichText(),
        )
    }

    /**
     * RowMapper.createRow receives the remitter's display name (empty when absent), the isCoOwner
     * flag through the isPrivate alias, and true. The second value is the transfer's balance,
     * through the availableFunds alias, or null.
     */
    private fun buildCounterpartyRow(): MultiTitleRow {
        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().sender().account(),
            rowValue = RowMapper.createRow(
                transfer.remitter?.displayName.orEmpty(),
                transfer.remitter?.isPrivate,
                true,
            ),
            rowValue2 = transfer
                .availableFunds
                ?.let { funds -> MoneyOptionsMapper.toLabel(funds) },
            rowValue3 = transfer.remitter?.accountNumber?.let(AccountNumberFormatter::formatNumber)?.toRichText(),
        )
    }

    /**
     * A missing recipient or name yields an empty value. The row itself is always present.
     */
    private fun buildNameRow(): MultiTitleRow {
        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().recipient().name(),
            rowValue = transfer.recipient?.name.orEmpty().toRichText(),
        )
    }

    /**
     * Used for DECADE settlements. It shows the first two characters of postalCode; for example,
     * "0412" gives "04". Values shorter than two characters, empty values and null all give an
     * empty value.
     */
    private fun buildSecondTaxPeriodRow(): MultiTitleRow {
        val dayOfPeriod = transfer
            .usInfo
            ?.postalCode
            ?.takeIf(String::isNotEmpty)
            ?.let { postalCode ->
                if (postalCode.length > 1) {
                    // The length check above keeps take(2) from returning a single character. For
                    // example, "7" gives an empty value, not "7".
                    postalCode.take(2).toRichText()
                } else {
                    "".toRichText()
                }
            }
            ?: "".toRichText()

        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().taxPayment().decade(),
            rowValue = dayOfPeriod,
        )
    }

    /**
     * Used for DAY and DECADE settlements. It shows everything after the first two characters of
     * postalCode; for example, "0412" gives "12".
     */
    private fun buildTaxSuffixRow(): MultiTitleRow {
        val taxSuffix = transfer
            .usInfo
            ?.postalCode
            ?.takeIf(String::isNotEmpty)
            ?.let { postalCode ->
                if (postalCode.length > 2) {
                    // substring(2) is reached only when the length is above 2, so a two-character
                    // value such as "04" gives an empty value instead of an empty substring.
                    postalCode.substring(2).toRichText()
                } else {
                    "".toRichText()
                }
            }
            ?: "".toRichText()

        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().taxPayment().month(),
            rowValue = taxSuffix,
        )
    }

    /**
     * Returns the period rows that follow the settlement-type row. Each known type ends with the
     * description row, and the counts are DAY 3, MONTH 2, HALF_YEAR 2, YEAR 1, QUARTER 2, DECADE
     * 3.
     */
    private fun buildTaxRows(type: TaxSettlementType?): List<MultiTitleRow> {
        return when (type) {
            TaxSettlementType.DAY -> {
                listOf(
                    buildFirstTaxPeriodRow(),
                    buildTaxSuffixRow(),
                    buildTaxDescriptionRow(),
                )
            }
            TaxSettlementType.MONTH -> {
                listOf(
                    buildTaxFourthRow(),
                    buildTaxDescriptionRow(),
                )
            }
            TaxSettlementType.HALF_YEAR -> {
                listOf(
                    buildTaxThirdRow(),
                    buildTaxDescriptionRow(),
                )
            }
            // YEAR has no period rows of its own, only the description row.
            TaxSettlementType.YEAR -> {
                listOf(
                    buildTaxDescriptionRow(),
                )
            }
            TaxSettlementType.QUARTER -> {
                listOf(
                    buildTaxFifthRow(),
                    buildTaxDescriptionRow(),
                )
            }
            TaxSettlementType.DECADE -> {
                listOf(
                    buildSecondTaxPeriodRow(),
                    buildTaxSuffixRow(),
                    buildTaxDescriptionRow(),
                )
            }
            else -> emptyList()
        }
    }

    /**
     * The QUARTER, MONTH and HALF_YEAR rows below show the whole postalCode value unsplit,
     * differing only in their titles.
     */
    private fun buildTaxFifthRow(): MultiTitleRow {
        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().taxPayment().quarter(),
            rowValue = transfer.usInfo?.postalCode.orEmpty().toRichText(),
        )
    }

    private fun buildTaxFourthRow(): MultiTitleRow {
        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().taxPayment().month(),
            rowValue = transfer.usInfo?.postalCode.orEmpty().toRichText(),
        )
    }

    private fun buildTaxThirdRow(): MultiTitleRow {
        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().taxPayment().halfYear(),
            rowValue = transfer.usInfo?.postalCode.orEmpty().toRichText(),
        )
    }

    /**
     * Used for DAY settlements. It applies the same two-character rule as buildSecondTaxPeriodRow
     * but uses the day title; for example, "0412" gives "04".
     */
    private fun buildFirstTaxPeriodRow(): MultiTitleRow {
        val dayOfPeriod = transfer
            .usInfo
            ?.postalCode
            ?.takeIf(String::isNotEmpty)
            ?.let { postalCode ->
                if (postalCode.length > 1) {
                    postalCode.take(2).toRichText()
                } else {
                    "".toRichText()
                }
            }
            ?: "".toRichText()

        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().taxPayment().day(),
            rowValue = dayOfPeriod,
        )
    }

    /**
     * Titled with the year label and filled from the city alias, which maps to the tax info's year
     * field. A null value gives an empty value.
     */
    private fun buildTaxDescriptionRow(): MultiTitleRow {
        return MultiTitleRow(
            rowTitle = Translations.PaymentBasket.details().transferDetails().taxPayment().year(),
            rowValue = transfer.usInfo?.city.orEmpty().toRichText(),
        )
    }

    /**
     * Returns four sections: sender, tax office, payer identifier, tax payment. Unlike ordinary
     * transfers, the sender section never has a VAT account row.
     */
    private fun buildTaxTransferRows(): List<List<StateProvider>> {

        val partyRows = listOfNotNull<StateProvider>(
            buildHeader(Translations.PaymentBasket.details().transferDetails().sender().header()),
            buildCounterpartyRow(),
            buildOwnAccountRow(),
            buildCounterpartyAddressRow(),
            buildNoteRow(),
        )

        val recipientRows = listOfNotNull<StateProvider>(
            buildHeader(Translations.PaymentBasket.details().transferDetails().taxOffice().header()),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().taxOffice().name(),
                rowValue = transfer.recipient?.name.orEmpty(),
            ),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().taxOffice().taxNumber(),
                rowValue = transfer
                    .usInfo
                    ?.taxNumber
                    .orEmpty(),
            ),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().taxOffice().shortName(),
                rowValue = transfer
                    .recipient
                    ?.name
                    .orEmpty(),
            ),
            MultiTitleRow(
                rowTitle = if (transfer.usInfo?.isIrp == true) {
                    // Only an explicit true isIrp picks the IRP label. False or missing tax info
                    // falls back to the tax office account label.
                    Translations.TaxTransfer.accountLabels().irpAccount()
                } else {
                    Translations.TaxTransfer.accountLabels().taxOfficeAccount()
                },
                rowValue = transfer.recipient?.accountNumber?.let(AccountNumberFormatter::formatNumber).orEmpty().toRichText(),
            ),
        )

        // The phone and email rows read the phone and email aliases, which map to identifierValue
        // and payerName. The name row reads the remitter's name.
        val irpInfoRows = listOfNotNull<StateProvider>(
            buildHeader(Translations.PaymentBasket.details().transferDetails().payerIdentifier().header()),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().payerIdentifier().identifierType(),
                rowValue = identifierTitle(transfer.usInfo?.identifierType),
            ),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().payerIdentifier().phone(),
                rowValue = transfer
                    .usInfo
                    ?.phone
                    .orEmpty(),
            ),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().payerIdentifier().email(),
                rowValue = transfer
                    .usInfo
                    ?.email
                    .orEmpty(),
            ),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().payerIdentifier().name(),
                rowValue = transfer
                    .remitter
                    ?.name
                    .orEmpty(),
            ),
        )

        // The period rows from buildTaxRows are appended after the settlement-type row. A null or
        // unlisted settlement type adds nothing, and its title is empty.
        val infoRows = listOfNotNull<StateProvider>(
            buildHeader(Translations.PaymentBasket.details().transferDetails().taxPayment().header()),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().taxPayment().amount(),
                rowValue = MoneyOptionsMapper.toLabel(transfer.amount),
            ),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().taxPayment().settlementType(),
                rowValue = taxSettlementTitle(transfer.usInfo?.settlementType),
            ),
        ) + buildTaxRows(transfer.usInfo?.settlementType)

        return listOf(partyRows, recipientRows, irpInfoRows, infoRows)
    }

    /**
     * Maps the identifier type to its translated label. A null type or one not listed gives an
     * empty value.
     */
    private fun identifierTitle(type: NationalIdentifierType?): RichText = when (type) {
        NationalIdentifierType.PESEL -> Translations.PaymentBasket.details().identifierTypes().pesel()
        NationalIdentifierType.NIP -> Translations.PaymentBasket.details().identifierTypes().nip()
        NationalIdentifierType.REGON -> Translations.PaymentBasket.details().identifierTypes().regon()
        NationalIdentifierType.ID_CARD -> Translations.PaymentBasket.details().identifierTypes().idCard()
        NationalIdentifierType.PASSPORT -> Translations.PaymentBasket.details().identifierTypes().passport()
        else -> "".toRichText()
    }

    /**
     * Uses the same labels as the period row titles. A null type or one not listed gives an empty
     * value.
     */
    private fun taxSettlementTitle(type: TaxSettlementType?): RichText = when (type) {
        TaxSettlementType.DAY -> Translations.PaymentBasket.details().transferDetails().taxPayment().day()
        TaxSettlementType.MONTH -> Translations.PaymentBasket.details().transferDetails().taxPayment().month()
        TaxSettlementType.HALF_YEAR -> Translations.PaymentBasket.details().transferDetails().taxPayment().halfYear()
        TaxSettlementType.YEAR -> Translations.PaymentBasket.details().transferDetails().taxPayment().year()
        TaxSettlementType.QUARTER -> Translations.PaymentBasket.details().transferDetails().taxPayment().quarter()
        TaxSettlementType.DECADE -> Translations.PaymentBasket.details().transferDetails().taxPayment().decade()
        else -> "".toRichText()
    }

    /**
     * Returns three sections: sender, recipient, VAT payment. Here the VAT account row is always
     * included, whatever the outgoing flag and recipient type.
     */
    private fun buildVatTransferRows(): List<List<StateProvider>> {

        val partyRows = listOfNotNull<StateProvider>(
            buildHeader(Translations.PaymentBasket.details().transferDetails().sender().header()),
            buildCounterpartyRow(),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().sender().vatAccount(),
                rowValue = transfer.remitter?.vatAccount?.displayName.orEmpty().toRichText(),
                rowValue3 = transfer.remitter?.vatAccount?.accountNumber?.let(AccountNumberFormatter::formatNumber)?.toRichText(),
                rowValue2 = transfer
                    .remitter
                    ?.vatAccount
                    ?.takeIf { account -> account.balance != null }
                    ?.balance
                    ?.let { balance -> MoneyOptionsMapper.toLabel(balance) },
            ),
            buildOwnAccountRow(),
            buildCounterpartyAddressRow(),
            buildNoteRow(),
        )

        val recipientRows = listOfNotNull<StateProvider>(
            buildHeader(Translations.PaymentBasket.details().transferDetails().recipient().header()),
            buildRecipientAccountRow(),
            buildNameRow(),
            buildSenderAddressRow(),
        )

        // A missing VAT amount or identifier type gives an empty value rather than dropping the
        // row. The identifier type is translated by its enum constant name through the national
        // identifier picker.
        val detailsRows = listOfNotNull<StateProvider>(
            buildHeader(Translations.PaymentBasket.details().transferDetails().vatPayment().header()),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().vatPayment().amount(),
                rowValue = MoneyOptionsMapper.toLabel(transfer.amount),
            ),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().vatPayment().vatAmount(),
                rowValue = transfer
                    .vatAmount
                    ?.let { vatAmount -> MoneyOptionsMapper.toLabel(vatAmount) }
                    ?: "".toRichText(),
            ),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().vatPayment().invoiceNumber(),
                rowValue = transfer.invoiceNumber.orEmpty(),
            ),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().vatPayment().title(),
                rowValue = transfer.title.orEmpty(),
            ),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().vatPayment().name(),
                rowValue = transfer.remitter?.name.orEmpty(),
            ),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().vatPayment().identifierType(),
                rowValue = transfer.identifierType?.let { identifierType ->
                    Translations.Pickers.nationalIdentifierTypes().translate(identifierType.name)
                }
                    ?: "".toRichText(),
            ),
            MultiTitleRow(
                rowTitle = Translations.PaymentBasket.details().transferDetails().vatPayment().identifierNumber(),
                rowValue = transfer.identifierNumber.orEmpty(),
            ),
        )

        // The section order matches the other builders: sender first, then recipient, then payment
        // details.
        return listOf(partyRows, recipientRows, detailsRows)
    }
}

// The rows and the model's members under the names this factory reads them by.

private fun ButtonHeader(rowTitle: RichText) = ButtonHeader(title = rowTitle)

/**
 * Converts a plain string value to RichText, so callers can pass orEmpty() results directly.
 */
private fun MultiTitleRow(rowTitle: RichText, rowValue: String) =
    MultiTitleRow(rowTitle = rowTitle, rowValue = rowValue.toRichText())

/** A row with a third value: the second value at the title's end, the third under it. */
private fun MultiTitleRow(rowTitle: RichText, rowValue: RichText, rowValue2: RichText? = null, rowValue3: RichText? = null) =
    MultiTitleRow(caption = rowTitle, title = rowValue, title2 = rowValue2, subtitle = rowValue3)

/** The name of the profile the order is given in, as the other transfer use cases take it (nameFor the default context). */
private fun Context.accountName(contexts: List<Context>): String = nameFor(contexts.firstOrNull { it.isDefault } ?: this)

/**
 * These aliases expose the response fields under the names the builders read. The flags
 * sendConfirmation, isEditable and isDeletable gate the note row and the two actions.
 */
private val TransferWaiting.sendConfirmation: Boolean get() = emailNotification
private val TransferWaiting.isEditable: Boolean get() = isTransferEditable
private val TransferWaiting.isDeletable: Boolean get() = isTransferDeletable
private val TransferWaiting.availableFunds get() = balance
private val TransferWaiting.identifierType get() = invoiceIssuerIdentifierType
private val TransferWaiting.identifierNumber get() = invoiceIssuerIdentificator

/**
 * The isPrivate alias passes the participant's isCoOwner flag on to RowMapper.createRow.
 */
private val TransactionParticipant.recipientType get() = type
private val TransactionParticipant.vatAccount get() = relatedVatAccount
private val TransactionParticipant.isPrivate get() = isCoOwner
/**
 * Delegates to the recipient type's isSocialInsurance() function. The builders call it only
 * through safe calls, so a null type yields null.
 */
private val RecipientInfo.Type.isSocialInsurance: Boolean get() = isSocialInsurance()

/** The tax data under the row names: the settlement value split by period, the year, form type, identifier and payer. */
private val TransferTaxInfo.postalCode get() = settlementValue
/**
 * These aliases rename the tax info fields: city reads year, taxNumber reads formType, phone reads
 * identifierValue and email reads payerName.
 */
private val TransferTaxInfo.city get() = year
private val TransferTaxInfo.taxNumber get() = formType
private val TransferTaxInfo.phone get() = identifierValue
private val TransferTaxInfo.email get() = payerName
