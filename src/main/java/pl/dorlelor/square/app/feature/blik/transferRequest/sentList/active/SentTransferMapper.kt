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
}
