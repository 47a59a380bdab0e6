/*
 * Turns a received transfer request into the detail screen model: a details section (header, rows,
 * editable field) and a row of up to two buttons. createPresentation is the only public entry. It
 * reads the response from the bridge and looks the request's phone up in the contact index. Rows
 * are assembled through the private helpers at the bottom, which rename arguments for the widget
 * and model constructors. The text field is taken from the bridge rather than built here.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.mapper

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.blik.common.PhoneNumberIndex
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferDetailsResponse
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedDetailAction
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedDetailItem
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedDetailModel
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.form.ReceivedTransferDetailBridge
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

class ReceivedTransferDetailMapper(
    private val bridge: ReceivedTransferDetailBridge,
    private val contactsDictionary: PhoneNumberIndex

) {

    /**
     * Each slot is filled only when the response grants its permission: ACCEPT for the primary
     * button, REJECT for the secondary. A response with neither yields a row of two nulls.
     */
    private fun createButtons(response: BlikReceivedTransferDetailsResponse): ReceivedDetailModel.ButtonsRow {
        return ButtonsRow(
            primary = if (response.hasPermission(ActionType.ACCEPT)) Button(
                buttonStyle = Button.ButtonStyle.primary(),
                title = Translations.BlikTranslations.receivedTransferDetail().buttons().accept(),
                action = ReceivedDetailItem.Back
            ) else null,
            secondary = if (response.hasPermission(ActionType.REJECT)) Button(
                buttonStyle = Button.ButtonStyle.secondary(),
                title = Translations.BlikTranslations.receivedTransferDetail().buttons().reject(),
                action = ReceivedDetailItem.Close
            ) else null
        )
    }

    private fun createDetails(response: BlikReceivedTransferDetailsResponse): ReceivedDetailModel.Details {
        val main = DetailsSection(
            header = createHeader(),
            details = createDetailRows(response),
            bottomBar = createBottomBar()
        )
        return main
    }

    /**
     * The lookup uses the whole phone number. A match yields the contact's full account number if
     * it has one, otherwise its name. This single value drives both the badge and the optional
     * recipient row, so the two always agree.
     */
    private fun createDetailRows(response: BlikReceivedTransferDetailsResponse): ReceivedDetailModel.Summary {
        val contact = contactsDictionary.findContact(response.phone.whole)?.let { it.accountNumber?.fullNumber ?: it.name }
        // The phone row strips whitespace from the sanitized number before grouping by three, so
        // spacing already present does not reach the grouping. The expiry row is omitted when
        // dateExpired is null.
        return DetailRows(
            accountName = createRecipientRow(contact),
            senderName = MultiTitleRow(Translations.BlikTranslations.receivedTransferDetail().details().senderName(), TextNodeFactory.createPlainText(response.senderName)),
            recipientName = contact?.let { MultiTitleRow(Translations.BlikTranslations.receivedTransferDetail().details().recipientName(), it) },
            recipientPhone = MultiTitleRow(
                title = Translations.BlikTranslations.receivedTransferDetail().details().recipientPhone(),
                text = StringCleaner.removeWhitespace(response.phone.sanitized)
                    .let {  GroupingFormatter.groupByThree(it) }
            ),
            amount = MultiTitleRow(Translations.BlikTranslations.receivedTransferDetail().details().amount(), MoneyOptionsMapper.toLabel(response.amount)),

            dateReceived = MultiTitleRow(Translations.BlikTranslations.receivedTransferDetail().details().dateReceived(), response.dateReceived.toDateTimeText()),
            dateExpired = response.dateExpired?.let { MultiTitleRow(Translations.BlikTranslations.receivedTransferDetail().details().dateExpired(), it.toDateTimeText()) }
        )
    }

    /**
     * Returns the very uiModel held inside the bridge's form, so text typed in the bottom bar is
     * what the presenter's validate reads.
     */
    private fun createBottomBar(): TextInputModel {
        return bridge.form.bridge.uiModel
    }

    private fun createHeader(): ButtonHeader {
        return ButtonHeader(
            title = Translations.BlikTranslations.receivedTransferDetail().details().header().title(),
            spacing = ListItemSpacing.presetDividedSmall(),
            note = ClickableMessageModel(message = Translations.BlikTranslations.receivedTransferDetail().details().header().note())
        )
    }

    /**
     * Only whether a contact matched matters here: a non-null name gives the brand-icon
     * in-contacts badge, and null gives the orange not-in-contacts badge. The name text itself is
     * not used in this row.
     */
    private fun createRecipientRow(recipientName: String?): BorderedTextItem {
        return when { recipientName != null -> BorderedTextItem(IconStyle.BrandIcon(Translations.BlikTranslations.receivedTransferDetail().details().contactBadge().inContacts()))
            else -> BorderedTextItem(IconStyle.OrangeIcon(Translations.BlikTranslations.receivedTransferDetail().details().contactBadge().notInContacts()))
        }
    }

    /**
     * Both parts read bridge.input, the same response the bridge used to prefill the title field.
     */
    fun createPresentation(): ReceivedDetailModel {
        return ReceivedDetailModel(
            details = createDetails(bridge.input),
            action = createButtons(bridge.input)
        )

    }
}

// The screen model's sections and rows under the names this mapper builds them by; each hands them on in the model's order.

/** The accept (Back) and reject (Close) buttons: ReceivedDetailPresentation turns them into Confirm and Reject. */
private fun ButtonsRow(primary: Button?, secondary: Button?) = ReceivedDetailModel.ButtonsRow(primary, secondary)

/**
 * Positional pass-through into Details: header, then rows, then the bottom bar input.
 */
private fun DetailsSection(header: ButtonHeader, details: ReceivedDetailModel.Summary, bottomBar: TextInputModel) =
    ReceivedDetailModel.Details(header, details, bottomBar)

/** The contact badge heads the rows; the recipient (the matched contact) and the expiry rows may be missing. */
private fun DetailRows(
    accountName: BorderedTextItem,
    senderName: MultiTitleRow,
    recipientName: MultiTitleRow?,
    recipientPhone: MultiTitleRow,
    amount: MultiTitleRow,
    dateReceived: MultiTitleRow,
    dateExpired: MultiTitleRow?,
) = ReceivedDetailModel.Summary(accountName, senderName, recipientName, recipientPhone, amount, dateReceived, dateExpired)

/**
 * Shares the model's name but maps details onto content and action onto buttons.
 */
private fun ReceivedDetailModel(details: ReceivedDetailModel.Details, action: ReceivedDetailModel.ButtonsRow) =
    ReceivedDetailModel(content = details, buttons = action)

/**
 * The label argument becomes the row's caption and the value text becomes its title.
 */
private fun MultiTitleRow(title: RichText, text: String) = MultiTitleRow(caption = title, title = text)

/**
 * The note is passed as the header's extra and the spacing as its state.
 */
private fun ButtonHeader(title: RichText, spacing: ListItemSpacing, note: ClickableMessageModel) =
    ButtonHeader(title = title, extra = note, state = spacing)

/** The request's dates are days (kotlinx LocalDate): their day-month-year text. */
private fun LocalDate.toDateTimeText() = formatDayMonthYear()
