/*
 * Turns one standing order's details, the user profile and the active context into the
 * StandingOrderDetailsState shown on the details screen. buildScreenState is the only public entry
 * point; it fills the header and the remitter and recipient sections inline, and hands the action
 * buttons, the VAT account row, the recipient type badge and the transaction section to the
 * private builders. Optional rows come out as null and listOfNotNull or mapNotNull drops them, so
 * each list holds only the rows that have data. The summary flag picks the shorter transaction
 * section and uses the order's title in place of its name. The fraud-withheld flag replaces the
 * actions with a banner, a header and a hotline button, and the private helpers at the end map
 * widget parameters and translation keys to the names the builders use.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.details

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.communication.call.CallAction
import pl.dorlelor.square.app.feature.payments.standingorders.DomesticRecipient
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.picker.date.presentation.IntervalTitleFormatter
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.standingOrder.StandingOrderDetails as DetailsTexts

object StandingOrderDetailsMapper {

    /**
     * Returns a brand-icon badge for ZUS or KRUS recipients, but only in a company context; every
     * other type, including null, and every non-company context give null, so the remitter list
     * then ends without a badge.
     */
    private fun buildRecipientTypeAction(
        type: RecipientInfo.Type?,
        context: Context,
    ): BorderedTextItem? {
        // The context is checked first, so even a ZUS recipient gets no badge outside a company
        // context.
        if (context.type != ContextType.COMPANY) return null

        return when (type) {
            // The icon text comes from the general translations through the recipientTypes alias
            // below, not from the consent texts.
            RecipientInfo.Type.ZUS ->
                BorderedTextItem(
                    iconStyle = IconStyle.BrandIcon(Translations.ConsentTranslations.recipientTypes.zus),
                )

            RecipientInfo.Type.KRUS ->
                BorderedTextItem(
                    iconStyle = IconStyle.BrandIcon(Translations.ConsentTranslations.recipientTypes.krus),
                )

            else -> null
        }
    }

    /**
     * Maps one permitted operation to its button; any other operation returns null and the
     * mapNotNull in buildScreenState drops it, so permitted [HISTORY, SUSPEND, some other type]
     * gives two buttons in that order.
     */
    private fun buildActionRow(
        type: ActionType,
    ): ActionButtonModel? {
        return when (type) {
            ActionType.HISTORY -> ActionButtonModel(
                iconStyle = Translations.StandingOrderTranslations.details.actions.history,
                action = StandingOrderDetailsState.ActionOption.HistoryOption,
            )

            // CHANGE is labelled with the edit text and END with the delete text, through the
            // aliases at the end of the file.
            ActionType.CHANGE -> ActionButtonModel(
                iconStyle = Translations.StandingOrderTranslations.details.actions.change,
                action = StandingOrderDetailsState.ActionOption.ChangeOption,
            )

            ActionType.SUSPEND -> ActionButtonModel(
                iconStyle = Translations.StandingOrderTranslations.details.actions.suspend,
                action = StandingOrderDetailsState.ActionOption.SuspendOption,
            )

            ActionType.RESUME -> ActionButtonModel(
                iconStyle = Translations.StandingOrderTranslations.details.actions.resume,
                action = StandingOrderDetailsState.ActionOption.ResumeOption,
            )

            ActionType.END -> ActionButtonModel(
                iconStyle = Translations.StandingOrderTranslations.details.actions.end,
                action = StandingOrderDetailsState.ActionOption.EndOption,
            )

            else -> null
        }
    }

    /**
     * Shows the title, available balance and formatted number of an account of type ROR_VAT; a
     * null list, an empty list or a list without such an account gives null and no row.
     */
    private fun buildRorVatAccountRow(
        accounts: List<Account>?,
    ): MultiTitleRow? {
        // Because firstOrNull is used, only the earlier of two ROR_VAT accounts is shown.
        return accounts?.firstOrNull { it.type == Account.Type.ROR_VAT }
            ?.let {
                MultiTitleRow(
                    title = Translations.StandingOrderTranslations.details.remitter.rorVat,
                    value = TextNodeFactory.createPlainText(it.title),
                    description = MoneyOptionsMapper.createAmount(it.availableBalance),
                    annotationAction = TextNodeFactory.createPlainText(AccountNumberFormatter.formatAccountNumber(it.accountNumber)),
                )
            }
    }

    /**
     * Shorter transaction section, used when summary is true: header, amount, title, optional
     * realization date, priority and owner name, in display order. Without a realization date the
     * list has five entries instead of six.
     */
    private fun buildSummaryRows(
        input: StandingOrdersDetails.Item,
    ): List<StateProvider> {
        return listOfNotNull<StateProvider>(
            ButtonHeader(
                label = Translations.StandingOrderTranslations.details.transactionInfo.sectionTitle,
            ),
            MultiTitleRow(
                title = Translations.StandingOrderTranslations.details.transactionInfo.amount,
                value = MoneyOptionsMapper.createAmount(input.amount),
            ),
            MultiTitleRow(
                title = Translations.StandingOrderTranslations.details.transactionInfo.title,
                value = TextNodeFactory.createPlainText(input.title),
            ),
            input.realizationDate?.let {
                MultiTitleRow(
                    title = Translations.StandingOrderTranslations.details.transactionInfo.realizationDate,
                    value = TextNodeFactory.createPlainText(DateFormats.formatDayMonthYear(it)),
                )
            },
            MultiTitleRow(
                title = Translations.StandingOrderTranslations.details.transactionInfo.priority.caption,
                value = Translations.StandingOrderTranslations.details.transactionInfo.priority.translate(input.priority.name),
            ),
            MultiTitleRow(
                title = Translations.StandingOrderTranslations.details.transactionInfo.ownerName,
                value = TextNodeFactory.createPlainText(input.remitterName),
            ),
        )
    }

    /**
     * Full transaction section, used when summary is false, with rows in display order. The
     * rejection date, suspension rows, order name and frequency appear only when their source is
     * non-null, while amount, title, start and end dates, priority and owner name are always
     * present.
     */
    private fun buildDetailRows(
        input: StandingOrdersDetails.Item,
    ): List<StateProvider> {
        return listOfNotNull<StateProvider>(
            ButtonHeader(
                label = Translations.StandingOrderTranslations.details.transactionInfo.sectionTitle,
            ),
            input.rejectionDate?.let {
                MultiTitleRow(
                    title = Translations.StandingOrderTranslations.details.transactionInfo.rejectionData,
                    value = TextNodeFactory.createPlainText(DateFormats.formatDayMonthYear(it)),
                )
            },
            input.suspendDuration?.let {
                MultiTitleRow(
                    title = Translations.StandingOrderTranslations.details.transactionInfo.suspensionStartDate,
                    value = TextNodeFactory.createPlainText(DateFormats.formatDayMonthYear(it.from)),
                )
            },
            input.suspendDuration?.let {
                MultiTitleRow(
                    title = Translations.StandingOrderTranslations.details.transactionInfo.suspensionEndDate,
                    value = it.to
                        ?.let(DateFormats::formatDayMonthYear)
                        ?.let { TextNodeFactory.createPlainText(it) }
                        ?: Translations.StandingOrderTranslations.details.transactionInfo.noEndDate,
                )
            },
            MultiTitleRow(
                title = Translations.StandingOrderTranslations.details.transactionInfo.amount,
                value = MoneyOptionsMapper.createAmount(input.amount),
            ),
            MultiTitleRow(
                title = Translations.StandingOrderTranslations.details.transactionInfo.title,
                value = TextNodeFactory.createPlainText(input.title),
            ),
            input.name?.let {
                MultiTitleRow(
                    title = Translations.StandingOrderTranslations.details.transactionInfo.orderName,
                    value = TextNodeFactory.createPlainText(it),
                )
            },
            MultiTitleRow(
                title = Translations.StandingOrderTranslations.details.transactionInfo.startDate,
                value = TextNodeFactory.createPlainText(DateFormats.formatDayMonthYear(input.duration.from)),
            ),
            MultiTitleRow(
                title = Translations.StandingOrderTranslations.details.transactionInfo.endDate,
                value = input.duration.to
                    ?.let(DateFormats::formatDayMonthYear)
                    ?.let { TextNodeFactory.createPlainText(it) }
                    ?: Translations.StandingOrderTranslations.details.transactionInfo.noEndDate,
            ),
            input.interval
                .let(IntervalTitleFormatter::formatTitle)
                ?.let {
                    MultiTitleRow(
                        title = Translations.StandingOrderTranslations.details.transactionInfo.frequency.title,
                        value = Translations.StandingOrderTranslations.details.transactionInfo.frequency.format(it.items),
                    )
                },
            MultiTitleRow(
                title = Translations.StandingOrderTranslations.details.transactionInfo.priority.caption,
                value = Translations.StandingOrderTranslations.details.transactionInfo.priority.translate(input.priority.name),
            ),
            MultiTitleRow(
                title = Translations.StandingOrderTranslations.details.transactionInfo.ownerName,
                value = TextNodeFactory.createPlainText(input.remitterName),
            ),
        )
    }

    /**
     * Builds the whole screen state. summary switches the header's order name to the title and the
     * transaction section to the short variant, currentContext affects only the recipient type
     * badge, and user supplies only the notification e-mail.
     */
    fun buildScreenState(
        user: UserProfile,
        input: StandingOrdersDetails.Item,
        summary: Boolean,
        currentContext: Context,
    ): StandingOrderDetailsState {
        return StandingOrderDetailsState(
            screenTitle = Translations.StandingOrderTranslations.details.screenTitle,
            header = StandingOrderDetailsState.Header(
                name = TextNodeFactory.createPlainText(input.recipient.name.orEmpty()),
                orderName = TextNodeFactory.createPlainText((if (summary) input.title else input.name).orEmpty()),
                amount = MoneyOptionsMapper.createAmount(input.amount),
            ),
            // No actions are offered while the order is withheld
            actionButtonList = input.permittedOperations
                .mapNotNull {
                    // The check runs for each element, so a withheld order yields an empty list,
                    // not null, whatever operations are permitted.
                    if (input.isWithheldByFraud) {
                        null
                    } else {
                        buildActionRow(it)
                    }
                },
            headerRow = when {
                input.isWithheldByFraud -> ButtonHeader(
                    label = Translations.StandingOrderTranslations.details.verificationDialog.title,
                )

                else -> null
            },
            banner = when {
                input.isWithheldByFraud -> IconStyle.BrandIcon(
                    Translations.StandingOrderTranslations.details.spnInfo,
                )

                else -> null
            },
            primaryButton = when {
                // The hotline number is read from the translations' plain text and passed to the
                // dial action.
                input.isWithheldByFraud -> Button(
                    style = Button.ButtonStyle.link,
                    title = Translations.StandingOrderTranslations.details.callHotlineButtonTitle,
                    action = CallAction.DialPhoneNumber(
                        phoneNumber = Translations.StandingOrderTranslations.details.callHotlinePhone.items,
                    ),
                )

                else -> null
            },
            remitter = listOfNotNull(
                ButtonHeader(
                    label = Translations.StandingOrderTranslations.details.remitter.title,
                ),
                input.relatedProduct?.let {
                    MultiTitleRow(
                        title = Translations.StandingOrderTranslations.details.remitter.account,
                        value = RowMapper.createRow(
                            title = it.displayLabel,
                            coOwner = it.isCoowner,
                            copyButton = true,
                        ),
                        description = MoneyOptionsMapper.createAmount(it.availableFunds),
                        annotationAction = TextNodeFactory.createPlainText(AccountNumberFormatter.formatNumber(it.accountNumber)),
                    )
                },
                buildRorVatAccountRow(
                    accounts = input.relatedAccount.takeIf { input.recipient.type?.isTaxRecipient() == true },
                ),
                MultiTitleRow(
                    title = Translations.StandingOrderTranslations.details.remitter.remitterName,
                    value = TextNodeFactory.createPlainText(input.remitterName),
                ),
                MultiTitleRow(
                    title = Translations.StandingOrderTranslations.details.remitter.address,
                    value = TextNodeFactory.createPlainText(input.remitterAddress),
                ),
                user.notificationEmail
                    ?.takeIf { input.isSendNotificationToEmail }
                    ?.let { email ->
                        MultiTitleRow(
                            title = Translations.StandingOrderTranslations.details.remitter.notificationEmail,
                            value = TextNodeFactory.createPlainText(email),
                        )
                    },
                buildRecipientTypeAction(
                    type = input.recipient.type,
                    context = currentContext,
                ),
            ),
            recipient = listOfNotNull(
                ButtonHeader(
                    label = Translations.StandingOrderTranslations.details.recipient.header,
                ),
                MultiTitleRow(
                    title = Translations.StandingOrderTranslations.details.recipient.accountNumber,
                    value = TextNodeFactory.createPlainText(AccountNumberFormatter.formatNumber(input.recipient.accountNumber)),
                    annotationAction = input.recipient.bank
                        ?.name
                        ?.let { TextNodeFactory.createPlainText(it) },
                ),
                input.recipient.name
                    ?.let {
                        MultiTitleRow(
                            title = Translations.StandingOrderTranslations.details.recipient.recipientName,
                            value = TextNodeFactory.createPlainText(it),
                        )
                    },
                (
                    when {
                        input.recipient.type?.isTaxRecipient() == true -> null
                        else -> input.recipient.address
                    }
                    )?.let {
                    MultiTitleRow(
                        title = Translations.StandingOrderTranslations.details.recipient.address,
                        value = TextNodeFactory.createPlainText(it),
                    )
                },
            ),
            transactionInfo = if (summary) {
                buildSummaryRows(input)
            } else {
                buildDetailRows(input)
            },
        )
    }
}

// The rows, the order and the texts under the names this mapper reads them by.

private fun ActionButtonModel(iconStyle: RichText, action: CommonItem) = ActionButtonModel(text = iconStyle, id = action)

/** A row with the account number (or bank) under its value and an amount as its description. */
private fun MultiTitleRow(title: RichText, value: RichText, description: RichText? = null, annotationAction: RichText?) =
    MultiTitleRow(caption = title, title = value, subtitle = annotationAction, description = description)

/** The account label with the co-owner badge, spaced from it as the other product rows pass it. */
private fun RowMapper.createRow(title: String, coOwner: Boolean, copyButton: Boolean): RichText =
    createRow(label = title, iconStatus = coOwner, withSpaces = copyButton)

/**
 * Aliases that let the mapper read sender, sendNotificationToEmail and recipientType under the
 * names used above.
 */
private val StandingOrdersDetails.Item.relatedProduct get() = sender
private val StandingOrdersDetails.Item.isSendNotificationToEmail get() = sendNotificationToEmail
private val DomesticRecipient.type get() = recipientType

/**
 * items is the plain text of a RichText; it is used for the frequency title and the hotline
 * number.
 */
private val RichText.items: String get() = text
private val Button.ButtonStyle.Companion.link get() = link()

/** The ZUS and KRUS names (general texts). */
private val Translations.ConsentTranslations.recipientTypes get() = Translations.common
private val DetailsTexts.ActionsTranslations.change get() = edit
private val DetailsTexts.ActionsTranslations.end get() = delete
private val DetailsTexts.RemitterTranslations.title get() = sectionTitle
private val DetailsTexts.RemitterTranslations.rorVat get() = relatedAccount
private val DetailsTexts.RemitterTranslations.notificationEmail get() = email
private val DetailsTexts.RecipientTranslations.header get() = sectionTitle
private val DetailsTexts.RecipientTranslations.accountNumber get() = account
/**
 * noEndDate is the endDateIndefinitely text, shared by the suspension-end and order-end rows.
 */
private val DetailsTexts.TransactionInfoTranslations.noEndDate get() = endDateIndefinitely
private val DetailsTexts.TransactionInfoTranslations.orderName get() = transactionName
private val DetailsTexts.TransactionInfoTranslations.FrequencyTranslations.title get() = caption
/**
 * format passes the interval text produced by IntervalTitleFormatter to formatTitle.
 */
private fun DetailsTexts.TransactionInfoTranslations.FrequencyTranslations.format(frequency: String) = formatTitle(frequency)

/** Tax offices and the social insurance institutions: the recipients a related VAT account pays, and that show no address. */
private fun RecipientInfo.Type.isTaxRecipient(): Boolean = this == RecipientInfo.Type.TAX || isSocialInsurance()
