package pl.dorlelor.square.app.feature.blik.transferRequest.sentList.active

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListResponse.Request
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestState
import pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper.ExpiryMessageMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper.TransferRequestListItemMapper
import pl.dorlelor.square.app.widget.lists.option.CaptionedOptionItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.lib.translations.blik.BlikRequestTranslations

class SentTransferMapper(
    private val localDateTimeProvider: DateTimeProvider
) {

    /**
     * Labels built against dateExpired, using the expiry texts.
     */
    private val createdMapper = ExpiryMessageMapper(
        messageMapper = { Translations.BlikTranslations.blik().transferRequest().sentActive().item().expiryDays(it) },
        dateFormatted = { Translations.BlikTranslations.blik().transferRequest().sentActive().item().expiryDate(it) },
    )
    /**
     * Labels built against dateRemind, using the remind texts; used only for timed-out requests.
     */
    private val expiryMapper = ExpiryMessageMapper(
        messageMapper = { Translations.BlikTranslations.blik().transferRequest().sentActive().item().remindDays(it) },
        dateFormatted = { Translations.BlikTranslations.blik().transferRequest().sentActive().item().remindDate(it) },
    )

    /**
     * A null isRemindSent counts as false. Checking dateRemind here is what lets expiryLabel use
     * it with !!.
     */
    private fun Request.isTimedOut() = status == TransferRequestState.TIMEOUT && isRemindSent == true && dateRemind != null

    private fun Request.getLabel() =
        if (isTimedOut()) expiryLabel() else createdLabel()

    private fun Request.createdLabel() =
        createdMapper.mapExpiry(localDateTimeProvider.getDate(), dateExpired)

    /**
     * highlighted is applied only to a non-null label; a null result leaves the row without a
     * flag.
     */
    private fun Request.expiryLabel() =
        expiryMapper.mapExpiry(localDateTimeProvider.getDate(), dateRemind!!)?.highlighted()

    private fun Request.toOption() = CaptionedOptionItem(
        key = ActiveTransferKey.TransferKey(this.id),
        title = title.toRichText(),
        captions = listOf(
            MultiTextItem(
                Translations.BlikTranslations.blik().transferRequest().sentActive().item().recipients(numberRecipients),
                MoneyOptionsMapper.toLabel(
                    amount = amountRequested
                )
            )
        ),
        iconInfo = TransferRequestListItemMapper.mapItem(this@toOption),
        flag = getLabel()
    )

    /**
     * One row per request, in response order; an empty list of requests gives no rows.
     */
    fun toItems(response: BlikSentTransferRequestListResponse) =
        response.requests.map {
            ActiveTransferScreen.TransferRowState(it.toOption())
        }

    /**
     * The labels above pass today's date; the time left is measured from the provider's current instant, as the
     * received list measures it (a date alone would count from midnight).
     */
    private fun ExpiryMessageMapper.mapExpiry(today: kotlinx.datetime.LocalDate, time: kotlinx.datetime.Instant) =
        mapExpiry(localDateTimeProvider.getInstant(), time)
}

// The mapper's calls in the form written above; each hands on to the declaration under its own names.

/** The days text and the formatted-time text, as ExpiryMessageMapper's day and hour factories. */
private fun ExpiryMessageMapper(messageMapper: (Int) -> RichText, dateFormatted: (String) -> RichText) =
    ExpiryMessageMapper(daysMessageFactory = messageMapper, hoursMessageFactory = dateFormatted)

/** The item's texts, read as a call (`item()`). */
private operator fun BlikRequestTranslations.SentList.SentActive.SentActiveItem.invoke() = this

private fun BlikRequestTranslations.SentList.SentActive.SentActiveItem.expiryDays(count: Int) = getExpiryTimeDays(count)
private fun BlikRequestTranslations.SentList.SentActive.SentActiveItem.expiryDate(time: String) = getExpiryTimeHours(time)
private fun BlikRequestTranslations.SentList.SentActive.SentActiveItem.remindDays(count: Int) = getRemindTimeDays(count)
private fun BlikRequestTranslations.SentList.SentActive.SentActiveItem.remindDate(time: String) = getRemindTimeHours(time)

/** The amount row's title, in the plural form of the recipients' count. */
private fun BlikRequestTranslations.SentList.SentActive.SentActiveItem.recipients(count: Int) = getAmountTitle(count)

private fun MoneyOptionsMapper.toLabel(amount: Money) = toLabel(input = amount)

/** The highlighted style the request lists give a timed-out request. */
private fun RichText.highlighted() = withStyle(RichText.Segment.Text.Style.HIGHLIGHT)

/**
 * The row as the received list builds it: the key as its id, the title as its caption, the text rows as its details,
 * the status as its subtitle and the expiry label as its footer.
 */
private fun CaptionedOptionItem(
    key: Placeholder,
    title: RichText,
    captions: List<MultiTextItem>,
    iconInfo: RichText?,
    flag: RichText?,
) = CaptionedOptionItem(
    id = key,
    caption = title,
    details = captions.map { row -> object : ListEntry.ValueEntry(null, row) { override val spacing = row.spacing } },
    subtitle = iconInfo,
    footer = flag,
)
