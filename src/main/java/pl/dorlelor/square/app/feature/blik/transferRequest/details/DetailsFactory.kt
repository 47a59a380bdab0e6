/*
 * Turns the receivers of a transfer request into the list widgets of its details screen. These are
 * a group header with a "(n)" count and an optional bulk action, a per-receiver action, a reject
 * reason label, and an info row for expired requests that can be repeated. The four public
 * functions only forward to private builders. Each builder decides from the status passed in and
 * the ActionType permissions each receiver carries. A status a builder does not handle gives null,
 * or for the group header an empty title plus a debug log; nothing is kept between calls.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.details

import java.util.Locale
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.mapper.time.DateTimeExtensions
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikP2prReceiversDetails
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.RequestP2prDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestState
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.option.CounterOptionItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.translateOrFallback

object DetailsFactory {
    /**
     * The status here is the group's status, not each receiver's own; only TIMEOUT can produce a
     * row, and only under the conditions checked in createTimeoutRow.
     */
    fun createStatusRow(
        response: RequestP2prDetailsResponse,
        status: TransferRequestState,
        items: List<BlikP2prReceiversDetails>
    ): BorderedTextItem? {
        return createTimeoutRow(
            response = response,
            status = status,
            items = items
        )
    }

    fun createActionsFor(details: BlikP2prReceiversDetails): TextAction? {
        return createActions(item = details)
    }

    fun createLabel(details: BlikP2prReceiversDetails): RichText? {
        return createDetailLabel(details = details)
    }

    fun createOptionGroup(status: TransferRequestState, items: List<BlikP2prReceiversDetails>): CounterOptionItem {
        return buildOptionGroup(status, items)
    }


    /**
     * Creates a "timeout" info row when the request can be repeated.
     *
     * @param response details response
     * @param status transfer request status
     * @param items receiver details
     * @return row with remind date or `null`
     */
    private fun createTimeoutRow(
        response: RequestP2prDetailsResponse,
        status: TransferRequestState,
        items: List<BlikP2prReceiversDetails>
    ): BorderedTextItem? {
        return when (status) {
            TransferRequestState.TIMEOUT -> {
                // One permitted receiver is enough: for example, a group of three expired
                // receivers where only one has the REPEAT permission still gets the row.
                val hasAnyRepeat = items.any { it.hasPermission(ActionType.REPEAT) }
                if (!hasAnyRepeat) {
                    return null
                }
                // Without a remind date in the response the row is dropped, even when repeating is
                // allowed; the date is shown as day-month-year text by the local toDateTimeText.
                val remindDate = response.dateRemind ?: return null
                BorderedTextItem(
                    header = IconStyle.OrangeIcon(
                        subtitle = Translations.BlikTranslations.transferRequest.receivers().remindInfo(DateTimeExtensions.toDateTimeText(dateTime = remindDate))
                    )
                )
            }
            else -> null
        }
    }

    /**
     * Resolves the details action for a receiver based on status and permissions.
     *
     * @param item receiver details
     * @return action or `null` if no operation is available
     */
    private fun createActions(item: BlikP2prReceiversDetails) = run {
        // Dispatches on the receiver's own status. Any status other than NEW, ACCEPTED, TIMEOUT
        // and COMPLETED gets no action, as does a receiver lacking the permission that its status
        // requires.
        when (item.status) {
            TransferRequestState.NEW, TransferRequestState.ACCEPTED -> {
                if (item.hasPermission(ActionType.CANCEL)) {
                    // Because of listOfNotNull, a receiver without an id still yields an action,
                    // but one whose recipient list is empty.
                    val model: TransferRequestAction.RecipientsAction = TransferRequestAction.RecipientsAction(
                        listOfNotNull(item.id)
                    )
                    TextAction(
                        title = Translations.BlikTranslations.transferRequest.receivers().receiverActions().cancel(),
                        model = model
                    )
                } else {
                    null
                }
            }
            TransferRequestState.TIMEOUT -> {
                if (item.hasPermission(ActionType.REPEAT)) {
                    // Phones are filtered by the same id != null test as the recipients. Both
                    // lists are therefore either empty or hold this one receiver, so their entries
                    // stay paired.
                    val model = TransferRequestAction.RecipientsAndPhones(
                        recipients = listOfNotNull(item.id),
                        phones = listOf(item).filter { it.id != null }.map { it.phone }
                    )
                    TextAction(
                        title = Translations.BlikTranslations.transferRequest.receivers().receiverActions().repeat(),
                        model = model
                    )
                } else {
                    null
                }
            }
            TransferRequestState.COMPLETED -> {
                if (item.hasPermission(ActionType.DETAILS)) {
                    // A completed receiver gets the details action only when it has the DETAILS
                    // permission and also carries a transaction id; if either is missing the
                    // result is null.
                    val transactionId = item.idTransactions
                    if (transactionId != null) {
                        TextAction(
                            title = Translations.BlikTranslations.transferRequest.receivers().receiverActions().showDetails(),
                            model = TransferRequestAction.TransactionAction(
                                transactionId = transactionId
                            )
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Resolves the reject reason label for rejected receivers.
     *
     * @param details receiver details
     * @return reason label or `null`
     */
    private fun createDetailLabel(details: BlikP2prReceiversDetails): RichText? {
        // Receivers with no rejectReason get no label. Otherwise the reason is turned into a
        // lookup key by removing whitespace and uppercasing with Locale.ROOT, so the key does not
        // depend on the device locale. For example, "no funds" becomes "NOFUNDS". The raw reason
        // is handed over as the fallback text.
        return details.rejectReason?.let { reason ->
            val normalized = StringCleaner.removeWhitespace(value = reason).uppercase(Locale.ROOT)
            Translations.BlikTranslations.errorMessages().transferRequest().rejection().reasons()
                .translateOrFallback(normalized, reason)
        }
    }

    /**
     * Builds the group header based on request status and receiver list.
     *
     * @param status transfer request status
     * @param items receiver details
     * @return group header with title and count
     */
    private fun buildOptionGroup(status: TransferRequestState, items: List<BlikP2prReceiversDetails>): CounterOptionItem {
        // The count covers the whole group passed in, whatever the permissions; four receivers
        // give the descriptor "(4)".
        val count = items.size
        // Each branch pairs a group title with an optional bulk action. Only NEW/ACCEPTED and
        // TIMEOUT groups can carry an action.
        val (title, buttonAction) = when (status) {
            TransferRequestState.NEW, TransferRequestState.ACCEPTED -> {
                Translations.BlikTranslations.transferRequest.receivers().groupTitles().pending() to run {
                    // Only receivers with CANCEL go into cancel-all; if none has it, the header
                    // has no button. Receivers without an id are dropped from the recipients by
                    // mapNotNull.
                    val cancelable = items.filter { it.hasPermission(ActionType.CANCEL) }
                    if (cancelable.isNotEmpty()) {
                        TextAction(
                            title = Translations.BlikTranslations.transferRequest.receivers().groupActions().cancelAll(),
                            model = TransferRequestAction.RecipientsAction(
                                recipients = cancelable.mapNotNull { it.id }
                            )
                        )
                    } else {
                        null
                    }
                }
            }
            TransferRequestState.TIMEOUT -> {
                Translations.BlikTranslations.transferRequest.receivers().groupTitles().expired() to run {
                    // Only receivers with REPEAT take part in repeat-all; with none, the header
                    // has no button.
                    val repeatable = items.filter { it.hasPermission(ActionType.REPEAT) }
                    if (repeatable.isNotEmpty()) {
                        TextAction(
                            title = Translations.BlikTranslations.transferRequest.receivers().groupActions().repeatAll(),
                            model = TransferRequestAction.RecipientsAndPhones(
                                recipients = repeatable.mapNotNull { it.id },
                                phones = repeatable.filter { it.id != null }.map { it.phone }
                            )
                        )
                    } else {
                        null
                    }
                }
            }
            TransferRequestState.COMPLETED -> {
                Translations.BlikTranslations.transferRequest.receivers().groupTitles().completed() to null
            }
            // Both declined states share one title, matching the single declined group that the
            // state mapper builds.
            TransferRequestState.DECLINED_AUTOMATIC, TransferRequestState.DECLINED -> {
                Translations.BlikTranslations.transferRequest.receivers().groupTitles().declined() to null
            }
            TransferRequestState.REVERSED -> {
                Translations.BlikTranslations.transferRequest.receivers().groupTitles().reversed() to null
            }
            TransferRequestState.ERROR -> {
                Translations.BlikTranslations.transferRequest.receivers().groupTitles().failed() to null
            }
            else -> {
                // An unsupported status gets an empty title and no button. The debug log runs as a
                // side effect of producing that null action.
                TextNodeFactory.createPlainText(text = "") to null.also {
                    SquareLogger.debug("Unsupported status: $status")
                }
            }
        }
        return CounterOptionItem(
            title = title,
            descriptor = TextNodeFactory.createPlainText(text = "($count)"),
            action = buttonAction
        )
    }
}

// The widgets and helpers under the argument names this factory passes; each hands them on under the declaration's own names.

private fun BorderedTextItem(header: IconStyle) = BorderedTextItem(borderedText = header)

private fun IconStyle.Companion.OrangeIcon(subtitle: RichText) = IconStyle.OrangeIcon(text = subtitle)

/** The remind date is a day (no time of day): its day-month-year text. */
private fun DateTimeExtensions.toDateTimeText(dateTime: LocalDate) = dateTime.formatDayMonthYear()

private fun StringCleaner.removeWhitespace(value: String) = removeWhitespace(text = value)

/** A receivers' group: its title, the "(n)" count and the group action, if any. */
private fun CounterOptionItem(title: RichText, descriptor: RichText, action: TextAction?) =
    CounterOptionItem(title = title, counter = descriptor, button = action)
