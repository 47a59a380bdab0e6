/*
 * Turns one scheduled transfer from ScheduledTransactionsResponse into the FutureTransferDetails
 * screen model, which is a set of sections, each a list of list widgets. create is the entry
 * point: it builds the amount header, then calls one private builder per section. It takes the
 * tax-specific recipient and detail builders for TAX_TRANSFER and the generic ones otherwise. Each
 * builder pairs labels from Translations with values from the transfer, the profile and the
 * Context, and emits a row only when its value is present. The private extensions at the end give
 * translation, response and widget members the names the builders read.
 */
package pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.mapper

import kotlinx.datetime.Month
import pl.dorlelor.square.app.common.domain.VatAccount
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.PhoneMapper
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.MonthTranslations
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.communication.call.CallAction
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.FutureTransferDetails
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.FutureTransferAction
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.AmountHeader
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.futureTransfer.FutureTransferLabels
import pl.dorlelor.square.lib.translations.transactionHistory.HistoryTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferGeneral
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.lib.translations.futureTransfer.FutureTransferTranslations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Holds no fields, so each create call depends only on its arguments and on the static mappers and
 * Translations it reads.
 */
object TransferDetailsMapper {

    /**
     * Fraud block section, built only when create sees isWithheldByFraud: a header, an info box
     * with the brand icon, and a secondary button. None of the rows depend on the transfer itself.
     */
    private fun buildCallRows(): List<StateProvider> = buildList {
        val tr = Translations.FutureTransferTranslations.details
        // The button's CallAction.DialPhoneNumber gets a plain string: the contact alias returns
        // the translations object itself, and phoneNumber takes the text of callHotlinePhone.
        addAll(
            listOf(
                ButtonHeader(
                    title = tr.blockedTitle,
                ),
                BorderedTextItem(
                    iconStyle = IconStyle.BrandIcon(
                        text = tr.blockedDescription,
                    ),
                ),
                Button(
                    style = Button.ButtonStyle.secondary,
                    text = tr.callButton,
                    action = CallAction.DialPhoneNumber(
                        phoneNumber = tr.contact.phoneNumber,
                    ),
                ),
            ),
        )
    }

    // Any failure while parsing the month number yields no row.
    private fun buildNumericRow(value: String?): MultiTitleRow? =
        value?.let {
            // Example: "07" parses to 7 and Month(7) gives July's title. "13" makes Month throw,
            // because kotlinx.datetime accepts only 1 to 12, and "ab" makes toInt throw, so both
            // end as null. A null value skips parsing altogether.
            runCatching {
                MonthTranslations.getMonthTitle(Month(it.toInt())).title
            }.getOrNull()
        }?.let { month ->
            buildRow(
                Translations.TransactionHistoryTranslations.taxPeriods.periodMonth,
                month,
            )
        }

    /**
     * Returns null when the value is null, so callers can pass possibly missing data straight in
     * and drop the result with listOfNotNull or ?.let { add(it) }. The value becomes the row's
     * start subtitle as plain text.
     */
    private fun buildRow(title: RichText, value: String?): MultiTitleRow? =
        value?.let(TextNodeFactory::createPlainText)?.let {
            MultiTitleRow(
                title = title,
                subtitleStart = it,
            )
        }

    /**
     * Buttons section. The list holds the delete option only for deletable transfers. takeIf turns
     * the empty list into null, so the model gets null rather than an empty section when there is
     * nothing to offer.
     */
    private fun buildActionRows(
        item: ScheduledTransactionsResponse.TransferFuture,
    ): List<StateProvider>? =
        buildList {
            val tr = Translations.FutureTransferTranslations.details
            addAll(
                listOfNotNull(
                    if (item.isTransferDeletable) {
                        // Through the ImageDescriptionOption adapter at the end, the option's id
                        // is FutureTransferAction.Type.DELETE and its description is the delete
                        // popup's title.
                        ImageDescriptionOption(
                            action = FutureTransferAction.Type.DELETE,
                            imageSource = ImageSource.IconImage(Icon.ServiceIcon.TRASH),
                            text = tr.deletePopupLazy,
                            additionalIconClick = tr.deletePopupLazy.title,
                        )
                    } else {
                        null
                    },
                ),
            )
        }.takeIf { it.isNotEmpty() }

    /**
     * Subtitle under the recipient name in the header. Tax transfers show the form type (taxNumber
     * aliases formType), own transfers show a fixed category label, and every other category shows
     * the transfer title.
     */
    private fun buildSubtitle(
        transfer: ScheduledTransactionsResponse.TransferFuture,
    ): RichText = when (transfer.transactionCategory) {
        TransactionCategory.TAX_TRANSFER -> {
            // Falls back to empty text when usInfo is missing; the else branch does the same for a
            // missing title, so the header always gets a subtitle.
            TextNodeFactory.createPlainText(transfer.usInfo?.taxNumber ?: "")
        }

        TransactionCategory.OWN_TRANSFER -> {
            (Translations.TransactionHistoryTranslations.home.transferCategory.ownTransfer())
        }

        else -> {
            TextNodeFactory.createPlainText(transfer.title ?: "")
        }
    }

    /**
     * Recipient section for non-tax transfers. Without a recipient the result is an empty list,
     * not null. Otherwise a header comes first, then account, VAT account, name, phone, email and
     * address rows, each only when its field is set.
     */
    private fun buildRecipientRows(
        transfer: ScheduledTransactionsResponse.TransferFuture,
    ): List<StateProvider> = buildList {
        transfer.recipient?.let { recipient ->
            val tr = Translations.FutureTransferTranslations.details
            // The account row shows the formatted number, with the bank name as the description
            // through the three-argument MultiTitleRow adapter. A missing bank gives an empty
            // description.
            addAll(
                listOf(
                    ButtonHeader(
                        title = tr.recipient.header,
                    ),
                    recipient.accountNumber?.let { number ->
                        MultiTitleRow(
                            title = tr.recipient.accountNumber,
                            subtitleStart = TextNodeFactory.createPlainText(
                                text = AccountNumberFormatter.formatNumber(
                                    rawNumber = number,
                                ),
                            ),
                            subtitleEnd = TextNodeFactory.createPlainText(
                                text = recipient.bank?.name ?: "",
                            ),
                        )
                    },
                    recipient.vatAccount
                        ?.let { vatAccount: VatAccount ->
                            MultiTitleRow(
                                title = tr.transferInfo.vatAccount,
                                subtitleStart = TextNodeFactory.createPlainText(vatAccount.name),
                                subtitleEnd = TextNodeFactory.createPlainText(
                                    text = AccountNumberFormatter.formatNumber(
                                        rawNumber = vatAccount.accountNumber,
                                    ),
                                ),
                            )
                        },
                    recipient.name?.let {
                        MultiTitleRow(
                            title = tr.recipient.recipientName,
                            subtitleStart = TextNodeFactory.createPlainText(it),
                        )
                    },
                    recipient.phoneNumber?.let {
                        // Unlike the other rows, the phone goes through PhoneMapper.toDisplayText
                        // rather than plain text. The value is rawPhoneNumber, read through the
                        // phoneNumber alias.
                        MultiTitleRow(
                            title = tr.recipient.phone,
                            subtitleStart = PhoneMapper.toDisplayText(it),
                        )
                    },
                    recipient.email?.let {
                        MultiTitleRow(
                            title = tr.recipient.email,
                            subtitleStart = TextNodeFactory.createPlainText(it),
                        )
                    },
                    recipient
                        .takeIf {
                            // The != true check keeps the address when recipientType is null or
                            // reports not own. Only a type whose isOwn is true hides the address.
                            it.recipientType?.isOwn != true
                        }
                        ?.address?.let {
                            MultiTitleRow(
                                title = tr.recipient.address,
                                subtitleStart = TextNodeFactory.createPlainText(it),
                            )
                        },
                ).filterNotNull(),
            )
        }
    }

    /**
     * Sender section, an empty list when the transfer has no remitter. The transfer does not carry
     * the current context's company flag or the notification email, so isCompany and profile
     * supply them.
     */
    private fun buildSenderRows(
        transfer: ScheduledTransactionsResponse.TransferFuture,
        isCompany: Boolean,
        profile: UserProfile,
    ): List<StateProvider> = buildList {
        transfer.remitter?.let { remitter ->
            val tr = Translations.FutureTransferTranslations.details
            addAll(
                listOf(
                    ButtonHeader(
                        title = tr.remitter.header,
                    ),
                    remitter.accountNumber?.takeIf {
                        // VAT own transfers leave out the remitter account row. Otherwise the row
                        // shows the account name with RowMapper's badge, driven by isSettled (the
                        // co-owner flag at the end), and the formatted number as the description.
                        transfer.transactionCategory != TransactionCategory.VAT_OWN_TRANSFER
                    }?.let { number: AccountNumber ->
                        MultiTitleRow(
                            title = tr.remitter.accountNumber,
                            subtitleStart = RowMapper.createRow(
                                text = remitter.accountName ?: "",
                                isAccountSettled = remitter.isSettled,
                                isOwnAccount = true,
                            ),
                            subtitleEnd = TextNodeFactory.createPlainText(
                                text = AccountNumberFormatter.formatNumber(number),
                            ),
                        )
                    },
                    remitter.vatAccount
                        ?.let { vatAcc: VatAccount ->
                            MultiTitleRow(
                                title = tr.transferInfo.vatAccount,
                                subtitleStart = TextNodeFactory.createPlainText(vatAcc.name),
                                subtitleEnd = TextNodeFactory.createPlainText(
                                    text = AccountNumberFormatter.formatNumber(
                                        rawNumber = vatAcc.accountNumber,
                                    ),
                                ),
                            )
                        },
                    remitter.name?.let { name ->
                        MultiTitleRow(
                            title = tr.remitter.remitterName,
                            subtitleStart = TextNodeFactory.createPlainText(name),
                        )
                    },
                    remitter.address?.let {
                        MultiTitleRow(
                            title = tr.remitter.address,
                            subtitleStart = TextNodeFactory.createPlainText(it),
                        )
                    },
                    profile.notificationEmail.takeIf {
                        // takeIf needs both the transfer's email notification flag and a non-null
                        // profile email. If either is missing, no row is built.
                        transfer.isEmailNotification && it != null
                    }?.let {
                        MultiTitleRow(
                            title = tr.remitter.notificationEmail,
                            subtitleStart = TextNodeFactory.createPlainText(it),
                        )
                    },
                    transfer.recipient?.takeIf { recipient ->
                        recipient.isOwn && isCompany
                    }?.let {
                        // Info note added only when the recipient counts as own and the current
                        // context is a company. A recipient with a null type counts as not own.
                        BorderedTextItem(
                            iconStyle = IconStyle.BrandIcon(
                                text = tr.ownVatAccountInfo,
                            ),
                        )
                    },
                ).filterNotNull(),
            )
        }
    }

    /**
     * Tax authority section. It is null for every category but TAX_TRANSFER, so only tax transfers
     * have this section. A tax transfer without usInfo gets an empty list instead.
     */
    private fun buildTaxInfoRows(
        transfer: ScheduledTransactionsResponse.TransferFuture,
    ): List<StateProvider>? = when (transfer.transactionCategory) {
        TransactionCategory.TAX_TRANSFER -> {
            buildList {
                transfer.usInfo?.let { taxInfo ->
                    val tr = Translations.FutureTransferTranslations.details
                    // Labels and values meet through the aliases at the end. The phone row shows
                    // identifierValue under the identifier label, the email row shows payerName
                    // under the payerName label, and the bank row shows payerAddress under the
                    // address label, only when payerAddress is set.
                    addAll(
                        listOf(
                            ButtonHeader(
                                title = tr.taxOffice.header,
                            ),
                            MultiTitleRow(
                                title = tr.taxOffice.phone,
                                subtitleStart = TextNodeFactory.createPlainText(taxInfo.phone),
                            ),
                            MultiTitleRow(
                                title = tr.taxOffice.email,
                                subtitleStart = TextNodeFactory.createPlainText(taxInfo.email),
                            ),
                            taxInfo.bankName?.let {
                                MultiTitleRow(
                                    title = tr.taxOffice.bankName,
                                    subtitleStart = TextNodeFactory.createPlainText(it),
                                )
                            },
                        ).filterNotNull(),
                    )
                }
            }
        }

        else -> {
            null
        }
    }

    /**
     * Recipient section for tax transfers. Every row sits inside the recipient check, so a tax
     * transfer without a recipient gets an empty list even when usInfo is set.
     */
    private fun buildTaxParticipantRows(
        transfer: ScheduledTransactionsResponse.TransferFuture,
    ): List<StateProvider> = buildList {
        transfer.recipient?.let { recipient ->
            val tr = Translations.FutureTransferTranslations.details
            addAll(
                listOf(
                    ButtonHeader(
                        title = tr.taxRecipient.header,
                    ),
                    recipient.name?.let { name ->
                        MultiTitleRow(
                            title = tr.taxRecipient.recipientName,
                            subtitleStart = TextNodeFactory.createPlainText(text = name),
                        )
                    },
                    transfer.usInfo?.let {
                        // Form type row: taxNumber is TransferTaxInfo.formType, shown under the
                        // TaxRecipient formType label.
                        MultiTitleRow(
                            title = tr.taxRecipient.taxNumber,
                            subtitleStart = TextNodeFactory.createPlainText(it.taxNumber),
                        )
                    },
                    recipient.name?.let {
                        MultiTitleRow(
                            title = tr.taxRecipient.fullName,
                            subtitleStart = TextNodeFactory.createPlainText(text = it),
                        )
                    },
                    recipient.accountNumber?.let { number: AccountNumber ->
                        MultiTitleRow(
                            title = tr.taxRecipient.accountNumber,
                            subtitleStart = TextNodeFactory.createPlainText(
                                text = AccountNumberFormatter.formatNumber(number),
                            ),
                            subtitleEnd = TextNodeFactory.createPlainText(
                                text = recipient.bank?.name ?: "",
                            ),
                        )
                    },
                    transfer.usInfo?.let { taxInfo ->
                        taxInfo.street?.let {
                            // street aliases obligationIdentifier on both the label and the value
                            // side, so this row shows the obligation identifier. It needs both
                            // usInfo and that field.
                            MultiTitleRow(
                                title = tr.taxRecipient.street,
                                subtitleStart = TextNodeFactory.createPlainText(it),
                            )
                        }
                    },
                ).filterNotNull(),
            )
        }
    }

    /**
     * Transaction info for tax transfers. The list is built in three appends so that the rows from
     * buildTaxSettlementRows land between the amount row and the title row.
     */
    private fun buildTaxDetailRows(
        profile: UserProfile,
        transfer: ScheduledTransactionsResponse.TransferFuture,
        context: Context,
    ): List<StateProvider> = buildList {
        val tr = Translations.FutureTransferTranslations.details
        // The type row always shows the tax transfer category label, without going through
        // categoryLabel. The amount row is always present here.
        addAll(
            listOf(
                ButtonHeader(
                    title = tr.transferInfo.header,
                ),
                MultiTitleRow(
                    title = tr.transferInfo.transferType,
                    subtitleStart = tr.categories.taxTransfer,
                ),
                MultiTitleRow(
                    title = tr.transferInfo.amount,
                    subtitleStart = MoneyOptionsMapper.toLabel(
                        amount = transfer.amount,
                    ),
                ),
            ),
        )
        // With no usInfo, no settlement period or year rows are added.
        transfer.usInfo?.let {
            addAll(buildTaxSettlementRows(it))
        }
        addAll(
            listOf(
                transfer.usInfo?.let {
                    // The title row shows the form type from usInfo, not transfer.title.
                    MultiTitleRow(
                        title = tr.transferInfo.title,
                        subtitleStart = TextNodeFactory.createPlainText(it.taxNumber),
                    )
                },
                MultiTitleRow(
                    title = tr.transferInfo.priority,
                    subtitleStart = TransferGeneral.resolve(
                        Translations.TransferTranslations.transferGeneral.priority,
                        transfer.priority.name,
                    ),
                ),
                MultiTitleRow(
                    title = tr.transferInfo.date,
                    subtitleStart = TextNodeFactory.createPlainText(
                        DateFormats.formatDayMonthYear(transfer.date),
                    ),
                ),
                context.takeIf {
                    // Context row only in a company context. It names that context through
                    // getName, given the profile's active context.
                    it.isCompany
                }?.let {
                    MultiTitleRow(
                        title = tr.transferInfo.context,
                        subtitleStart = TextNodeFactory.createPlainText(
                            text = it.getName(profile.activeContext),
                        ),
                    )
                },
                transfer.tppName?.let {
                    // Row for tppName, added only when the transfer has one.
                    MultiTitleRow(
                        title = tr.transferInfo.tppName,
                        subtitleStart = TextNodeFactory.createPlainText(
                            text = it,
                        ),
                    )
                },
            ).filterNotNull(),
        )
    }

    /**
     * Transaction info for every non-tax category. Several rows change label or value for
     * VAT_TRANSFER and VAT_OWN_TRANSFER, and each optional field yields a row only when set.
     */
    private fun buildTransferDetailRows(
        profile: UserProfile,
        transfer: ScheduledTransactionsResponse.TransferFuture,
        context: Context,
    ): List<StateProvider> = buildList {
        val tr = Translations.FutureTransferTranslations.details
        // The type row takes its label from categoryLabel, so a category without a case there
        // shows empty text.
        addAll(
            listOf(
                ButtonHeader(
                    title = tr.transferInfo.header,
                ),
                MultiTitleRow(
                    title = tr.transferInfo.transferType,
                    subtitleStart = categoryLabel(transfer.transactionCategory),
                ),
                MultiTitleRow(
                    title = if (transfer.transactionCategory == TransactionCategory.VAT_TRANSFER) {
                        // VAT transfers label the amount as grossAmount; other categories use the
                        // plain amount label.
                        tr.transferInfo.vatTransferAmount
                    } else {
                        tr.transferInfo.amount
                    },
                    subtitleStart = MoneyOptionsMapper.toLabel(
                        amount = transfer.amount,
                    ),
                ).takeIf {
                    // VAT own transfers have no amount row. takeIf turns the row into null, and
                    // filterNotNull then removes it.
                    transfer.transactionCategory != TransactionCategory.VAT_OWN_TRANSFER
                },
                transfer.vatAmount?.let {
                    // vatAmount gets its own row whenever it is present, in any category.
                    MultiTitleRow(
                        title = tr.transferInfo.vatAmount,
                        subtitleStart = MoneyOptionsMapper.toLabel(
                            amount = it,
                        ),
                    )
                },
                transfer.invoiceIssuerIdentifierType?.let {
                    MultiTitleRow(
                        title = if (transfer.transactionCategory == TransactionCategory.VAT_OWN_TRANSFER) {
                            // For VAT own transfers, both the identifier type row and the
                            // identifier row use the tax identifier labels; other categories use
                            // the invoice issuer ones. The type's enum name is the key
                            // FutureTransferLabels translates.
                            tr.transferInfo.taxIdentifierType
                        } else {
                            tr.transferInfo.identifierType
                        },
                        subtitleStart = FutureTransferLabels.InvoiceIssuerIdentificatorType.translate(
                            tr.invoiceIssuerIdentifierTypes,
                            it.name,
                        ),
                    )
                },
                transfer.invoiceIssuerIdentificator?.let {
                    MultiTitleRow(
                        title = if (transfer.transactionCategory == TransactionCategory.VAT_OWN_TRANSFER) {
                            tr.transferInfo.taxIdentifier
                        } else {
                            tr.transferInfo.identifier
                        },
                        subtitleStart = TextNodeFactory.createPlainText(it),
                    )
                },
                when (transfer.transactionCategory) {
                    // VAT own transfers always get an invoice row with the fixed
                    // ownVatInvoiceNumber text, even when invoiceNumber is null. Other categories
                    // show invoiceNumber only when it is set.
                    TransactionCategory.VAT_OWN_TRANSFER -> {
                        MultiTitleRow(
                            title = tr.transferInfo.invoiceNumber,
                            subtitleStart = tr.transferInfo.vatOwnTransferValue,
                        )
                    }

                    else -> {
                        transfer.invoiceNumber?.let {
                            MultiTitleRow(
                                title = tr.transferInfo.invoiceNumber,
                                subtitleStart = TextNodeFactory.createPlainText(it),
                            )
                        }
                    }
                },
                transfer.usInfo?.identifierType?.let {
                    // Tax identifier type from usInfo, translated by its enum name. The row is
                    // skipped when usInfo or the type is missing.
                    MultiTitleRow(
                        title = tr.transferInfo.taxIdentifierType,
                        subtitleStart = FutureTransferLabels.TaxIdentifierType.translate(
                            tr.taxIdentifierTypes,
                            it.name,
                        ),
                    )
                },
                transfer.usInfo?.phone?.let {
                    // usInfo.phone aliases identifierValue, so this row shows the identifier value
                    // under the tax identifier label.
                    MultiTitleRow(
                        title = tr.transferInfo.taxIdentifier,
                        subtitleStart = TextNodeFactory.createPlainText(it),
                    )
                },
                transfer.title?.let {
                    // The title row still needs a non-null title. For VAT own transfers, its text
                    // is replaced by the fixed ownVatInvoiceNumber value.
                    MultiTitleRow(
                        title = tr.transferInfo.title,
                        subtitleStart = when (transfer.transactionCategory) {
                            TransactionCategory.VAT_OWN_TRANSFER -> {
                                tr.transferInfo.vatOwnTransferValue
                            }

                            else -> {
                                TextNodeFactory.createPlainText(it)
                            }
                        },
                    )
                },
                MultiTitleRow(
                    title = tr.transferInfo.priority,
                    subtitleStart = TransferGeneral.resolve(
                        Translations.TransferTranslations.transferGeneral.priority,
                        transfer.priority.name,
                    ),
                ),
                MultiTitleRow(
                    title = tr.transferInfo.date,
                    subtitleStart = TextNodeFactory.createPlainText(
                        DateFormats.formatDayMonthYear(transfer.date),
                    ),
                ),
                context.takeIf {
                    // Unlike in the tax builder, the context row is also skipped for VAT own
                    // transfers.
                    it.isCompany && transfer.transactionCategory != TransactionCategory.VAT_OWN_TRANSFER
                }?.let {
                    MultiTitleRow(
                        title = tr.transferInfo.context,
                        subtitleStart = TextNodeFactory.createPlainText(
                            text = it.getName(profile.activeContext),
                        ),
                    )
                },
                transfer.tppName?.let {
                    MultiTitleRow(
                        title = tr.transferInfo.tppName,
                        subtitleStart = TextNodeFactory.createPlainText(
                            text = it,
                        ),
                    )
                },
            ).filterNotNull(),
        )
    }

    /**
     * Type label for the transaction info row. Categories without a case here get empty plain text
     * rather than null.
     */
    private fun categoryLabel(category: TransactionCategory): RichText =
        when (category) {
            TransactionCategory.TRANSFER ->
                Translations.FutureTransferTranslations.details.categories.transfer

            TransactionCategory.OWN_TRANSFER ->
                Translations.FutureTransferTranslations.details.categories.ownTransfer

            TransactionCategory.VAT_OWN_TRANSFER ->
                Translations.FutureTransferTranslations.details.categories.vatOwnTransfer

            TransactionCategory.VAT_TRANSFER ->
                Translations.FutureTransferTranslations.details.categories.vatTransfer

            TransactionCategory.PHONE_TRANSFER ->
                Translations.FutureTransferTranslations.details.categories.phoneTransfer

            TransactionCategory.EMAIL_TRANSFER ->
                Translations.FutureTransferTranslations.details.categories.emailTransfer

            TransactionCategory.TAX_TRANSFER ->
                Translations.FutureTransferTranslations.details.categories.taxTransfer

            else ->
                TextNodeFactory.createPlainText("")
        }

    /**
     * Settlement period rows for a tax transfer, also used by buildTaxDetailRows. It adds a period
     * type row, then rows sliced from settlementValue (the postalCode alias) according to the
     * type. It always tries a year row last, from year (the city alias). Any row whose value is
     * null is skipped.
     */
    fun buildTaxSettlementRows(
        model: TransferTaxInfo,
    ): List<StateProvider> = buildList {
        // The period type label is looked up under the key period_ followed by the settlement
        // type's string form. With no settlement type, neither this row nor any sliced row is
        // added.
        model.settlementType?.also { settlementType ->
            add(
                MultiTitleRow(
                    title = Translations.TransactionHistoryTranslations.billings.taxes.settlement.period,
                    subtitleStart = HistoryTranslations.translate(
                        Translations.TransactionHistoryTranslations.taxPeriods,
                        "period_$settlementType",
                    ),
                ),
            )
        }
        when (model.settlementType) {
            // Day: the first two characters are the day and the last two the month number. "0312"
            // gives a day row "03" and a month row with December's title. A two-character value
            // feeds the same characters to both rows.
            TaxSettlementType.DAY -> {
                addAll(
                    listOfNotNull(
                        buildRow(
                            Translations.TransactionHistoryTranslations.taxPeriods.periodDay,
                            model.postalCode?.take(n = 2),
                        ),
                        buildNumericRow(
                            model.postalCode?.takeLast(n = 2),
                        ),
                    ),
                )
            }

            // Month: the first two characters are the month number, so "0700" gives July's title.
            // A value that does not parse to 1 through 12 adds nothing.
            TaxSettlementType.MONTH -> {
                buildNumericRow(
                    model.postalCode?.take(n = 2),
                )?.let { add(it) }
            }

            // Quarter and half year show the first two characters as raw text, without parsing.
            TaxSettlementType.QUARTER -> {
                buildRow(
                    Translations.TransactionHistoryTranslations.taxPeriods.periodQuarter,
                    model.postalCode?.take(n = 2),
                )?.let { add(it) }
            }

            TaxSettlementType.HALF_YEAR -> {
                buildRow(
                    Translations.TransactionHistoryTranslations.taxPeriods.periodHalfYear,
                    model.postalCode?.take(n = 2),
                )?.let { add(it) }
            }

            // Decade is sliced like day: the first two characters are the decade and the last two
            // the month number.
            TaxSettlementType.DECADE -> {
                addAll(
                    listOfNotNull(
                        buildRow(
                            Translations.TransactionHistoryTranslations.taxPeriods.periodDecade,
                            model.postalCode?.take(n = 2),
                        ),
                        buildNumericRow(
                            model.postalCode?.takeLast(n = 2),
                        ),
                    ),
                )
            }

            else -> Unit
        }
        // The year row comes after the period rows for every settlement type, including none.
        buildRow(
            Translations.TransactionHistoryTranslations.taxPeriods.periodYear,
            model.city,
        )?.let { add(it) }
    }

    /**
     * Entry point. The header shows the recipient name (empty text without a recipient), the
     * category subtitle and the formatted amount. callRows is null unless the transfer is withheld
     * by fraud. actionRows and taxAuthorityRows may be null, while senderRows, recipientRows and
     * detailRows are always lists.
     */
    fun create(
        user: UserProfile,
        input: ScheduledTransactionsResponse.TransferFuture,
        currentContext: Context,
    ): FutureTransferDetails = FutureTransferDetails(
        header = AmountHeader(
            title = TextNodeFactory.createPlainText(
                text = input.recipient?.name ?: "",
            ),
            subtitle = buildSubtitle(input),
            value = MoneyOptionsMapper.toLabel(
                amount = input.amount,
            ),
        ),
        actionRows = buildActionRows(input),
        callRows = if (input.isWithheldByFraud) buildCallRows() else null,
        senderRows = buildSenderRows(
            transfer = input,
            isCompany = currentContext.isCompany,
            profile = user,
        ),
        recipientRows = when (input.transactionCategory) {
            // Tax transfers use the tax office recipient layout. Every other category goes through
            // buildRecipientRows, including categories without a categoryLabel case.
            TransactionCategory.TAX_TRANSFER -> buildTaxParticipantRows(input)
            else -> buildRecipientRows(input)
        },
        taxAuthorityRows = buildTaxInfoRows(input),
        detailRows = when (input.transactionCategory) {
            // The same switch picks the detail builder, so recipient and detail sections always
            // follow the same layout family.
            TransactionCategory.TAX_TRANSFER ->
                buildTaxDetailRows(user, input, currentContext)

            else ->
                buildTransferDetailRows(user, input, currentContext)
        },
    )
}

/*
 * The future_transfer.details labels under the names the mapper reads. Each section's keys follow
 * the rows in the order the builders add them (header, then one key a row).
 */
private val FutureTransferTranslations.blockedTitle get() = spnTitle
private val FutureTransferTranslations.blockedDescription get() = blockedBySpnInfo
private val FutureTransferTranslations.callButton get() = callHotlineButtonTitle

/** The hotline the call button dials is call_hotline_phone, the number blocked_by_spn_info names. */
private val FutureTransferTranslations.contact get() = this
/**
 * Takes the plain text of the hotline label, because DialPhoneNumber is given a string rather than
 * RichText.
 */
private val FutureTransferTranslations.phoneNumber get() = callHotlinePhone.text
/**
 * These two aliases point the builders' tr.transferInfo and tr.taxOffice at the transactionInfo
 * and taxPayerInfo sections.
 */
private val FutureTransferTranslations.transferInfo get() = transactionInfo
private val FutureTransferTranslations.taxOffice get() = taxPayerInfo
private val FutureTransferTranslations.taxIdentifierTypes get() = taxIdentifierType
private val FutureTransferTranslations.invoiceIssuerIdentifierTypes get() = invoiceIssuerIdentificatorType

private val FutureTransferTranslations.TransactionInfo.header get() = sectionTitle
private val FutureTransferTranslations.TransactionInfo.transferType get() = type
/**
 * The VAT transfer amount row is titled with grossAmount.
 */
private val FutureTransferTranslations.TransactionInfo.vatTransferAmount get() = grossAmount
private val FutureTransferTranslations.TransactionInfo.vatAccount get() = relatedAccountVat
private val FutureTransferTranslations.TransactionInfo.identifierType get() = invoiceIssuerIdentifierType
private val FutureTransferTranslations.TransactionInfo.identifier get() = invoiceIssuerIdentifier
private val FutureTransferTranslations.TransactionInfo.taxIdentifierType get() = taxIdentifierTypeTitle
/**
 * This single label serves as the value of both the VAT own invoice row and the VAT own title row.
 */
private val FutureTransferTranslations.TransactionInfo.vatOwnTransferValue get() = ownVatInvoiceNumber
/**
 * The context row in both detail builders is titled with behalfOfName.
 */
private val FutureTransferTranslations.TransactionInfo.context get() = behalfOfName

private val FutureTransferTranslations.Recipient.header get() = sectionTitle
/**
 * The recipient and remitter account rows both read their own section's sourceAccount label.
 */
private val FutureTransferTranslations.Recipient.accountNumber get() = sourceAccount
private val FutureTransferTranslations.Recipient.phone get() = onPhoneNumber
private val FutureTransferTranslations.Recipient.email get() = onEmail

private val FutureTransferTranslations.Remitter.header get() = sectionTitle
private val FutureTransferTranslations.Remitter.accountNumber get() = sourceAccount
/**
 * Title of the row that shows the profile's notification email.
 */
private val FutureTransferTranslations.Remitter.notificationEmail get() = emailConfirmation

/** The tax recipient rows: name, form type, office name, IRP account, obligation identifier. */
private val FutureTransferTranslations.TaxRecipient.header get() = sectionTitle
private val FutureTransferTranslations.TaxRecipient.taxNumber get() = formType
private val FutureTransferTranslations.TaxRecipient.fullName get() = taxOfficeName
private val FutureTransferTranslations.TaxRecipient.accountNumber get() = irpAccountNumber
private val FutureTransferTranslations.TaxRecipient.street get() = obligationIdentifier

/** The tax authority section is the payer section: identifier, payer name, payer address. */
private val FutureTransferTranslations.TaxPayerInfo.header get() = sectionTitle
private val FutureTransferTranslations.TaxPayerInfo.phone get() = identifier
private val FutureTransferTranslations.TaxPayerInfo.email get() = payerName
private val FutureTransferTranslations.TaxPayerInfo.bankName get() = address

/*
 * The tax fields under the names the rows read, matched to the labels above: the form type,
 * identifier value, payer name and address, obligation identifier, and the settlement value and
 * year that the period rows split.
 */
private val TransferTaxInfo.taxNumber get() = formType
private val TransferTaxInfo.phone get() = identifierValue
private val TransferTaxInfo.email get() = payerName
private val TransferTaxInfo.bankName get() = payerAddress
private val TransferTaxInfo.street get() = obligationIdentifier
/**
 * buildTaxSettlementRows slices this value by position, with take(2) and takeLast(2).
 */
private val TransferTaxInfo.postalCode get() = settlementValue
/**
 * A null year yields no year row, because buildRow returns null for it.
 */
private val TransferTaxInfo.city: String? get() = year

/**
 * Raw phone number, later formatted by PhoneMapper in the recipient rows.
 */
private val TransactionParticipant.phoneNumber get() = rawPhoneNumber
private val TransactionParticipant.vatAccount get() = relatedVatAccount
private val TransactionParticipant.recipientType get() = type
/**
 * A null type counts as not own. buildSenderRows reads this flag for the company note.
 */
private val TransactionParticipant.isOwn get() = type?.isOwn() == true
/**
 * Lets the address check read isOwn as a property on the nullable recipientType.
 */
private val RecipientInfo.Type.isOwn get() = isOwn()
/**
 * VAT account rows in both sections show displayName as the start value.
 */
private val VatAccount.name get() = displayName
/**
 * Flag that buildSenderRows checks before adding the notification email row.
 */
private val ScheduledTransactionsResponse.TransferFuture.isEmailNotification get() = emailNotification

/** The month title as the plain text buildRow takes. */
private val RichText.title: String get() = text

/**
 * The period labels used by buildTaxSettlementRows and buildNumericRow are read from the home
 * section through this alias.
 */
private val Translations.TransactionHistoryTranslations.taxPeriods get() = home
/**
 * Each period label is a property that wraps the call of the same name, so buildRow receives a
 * RichText title.
 */
private val HistoryTranslations.periodDay get() = periodDay()
private val HistoryTranslations.periodDecade get() = periodDecade()
private val HistoryTranslations.periodHalfYear get() = periodHalfYear()
private val HistoryTranslations.periodMonth get() = periodMonth()
private val HistoryTranslations.periodQuarter get() = periodQuarter()
private val HistoryTranslations.periodYear get() = periodYear()
/**
 * Priority texts come from transferGeneral.transferPriority. Both detail builders resolve them
 * with the priority's enum name.
 */
private val Translations.TransferTranslations.transferGeneral get() = general
private val TransferGeneral.priority get() = transferPriority

/**
 * Lets the call button read secondary as a property on the companion.
 */
private val Button.ButtonStyle.Companion.secondary get() = secondary()

/**
 * Builders pass the money under the name amount; this forwards it under the input parameter.
 */
private fun MoneyOptionsMapper.toLabel(amount: Money) = toLabel(input = amount)

/**
 * Accepts the rawNumber named argument and forwards it as number.
 */
private fun AccountNumberFormatter.formatNumber(rawNumber: AccountNumber) = formatNumber(number = rawNumber)

/**
 * Header adapter: the value becomes the amount and tertiaryInfo is always null.
 */
private fun AmountHeader(title: RichText, subtitle: RichText?, value: RichText) =
    AmountHeader(title = title, amount = value, subtitle = subtitle, tertiaryInfo = null)

/** A row with a second value: the end value is the row's description, under the start value. */
private fun MultiTitleRow(title: RichText, subtitleStart: RichText, subtitleEnd: RichText) =
    MultiTitleRow(title = title, subtitleStart = subtitleStart, description = subtitleEnd)

/**
 * The sections in the order the screen shows them: the fraud call rows under the header, the
 * actions, sender, recipient, tax authority and transaction info.
 */
private fun FutureTransferDetails(
    header: AmountHeader,
    actionRows: List<StateProvider>?,
    callRows: List<StateProvider>?,
    senderRows: List<StateProvider>,
    recipientRows: List<StateProvider>,
    taxAuthorityRows: List<StateProvider>?,
    detailRows: List<StateProvider>,
) = FutureTransferDetails(
    header = header,
    summary = callRows,
    remitter = senderRows,
    amount = taxAuthorityRows,
    recipient = recipientRows,
    transactionInfo = detailRows,
    buttons = actionRows,
)

/** The context the transfer is given on behalf of, named as the other transfer use cases name it. */
private fun Context.getName(activeContext: Context) = nameFor(activeContext)

/**
 * Delete popup section. Its title becomes the delete option's description.
 */
private val FutureTransferTranslations.deletePopupLazy get() = deletePopup

/**
 * The delete option: its action is the option's id, which the screen hands back on a click, and
 * its text the delete popup's title.
 */
private fun ImageDescriptionOption(
    action: FutureTransferAction,
    imageSource: ImageSource,
    text: FutureTransferTranslations.DeletePopup,
    additionalIconClick: RichText,
) = ImageDescriptionOption(id = action, image = imageSource, description = additionalIconClick)

/** The remitter's own account row: the name, the badge flag, and the spacing own accounts get. */
private fun RowMapper.createRow(text: String, isAccountSettled: Boolean?, isOwnAccount: Boolean) =
    createRow(label = text, iconStatus = isAccountSettled, withSpaces = isOwnAccount)

/** The remitter row's badge flag: RowMapper's badge (f500) is the co-owner badge, and isCoOwner the participant's only such flag. */
private val TransactionParticipant.isSettled: Boolean?
    get() = isCoOwner

/**
 * The note under an own recipient's account in a company context (future_transfer.details own_vat_account_info). No
 * bundle holds it: it is looked up under its own key, so the server's texts fill it.
 */
private val FutureTransferTranslations.ownVatAccountInfo: RichText
    get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "own_vat_account_info"))
