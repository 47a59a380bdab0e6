/*
 * Turns a received BLIK transfer request list response into list items, one captioned option per
 * request, kept in response order. Each option carries the request id as a TransferIdAction, the
 * sender name as caption, an amount row followed by a message row as details, a status subtitle,
 * and an optional expiry footer. Expiry text is computed against the injected clock when mapping
 * runs, so items mapped at different moments can read differently.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.active

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferRequestListResponse
import pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper.ExpiryMessageMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.ReceivedStatusMapper
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.option.CaptionedOptionItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class ReceivedListMapper(private val localTimeProvider: DateTimeProvider) {

    // Translations are looked up on every call, not captured once
    private val transferRequestMapper = ExpiryMessageMapper(
        { count: Int -> Translations.BlikTranslations.transferRequests().received().active().item().expiresIn(count) },
        { it: String -> Translations.BlikTranslations.transferRequests().received().active().item().expiresOn(it) }
    )

    /**
     * An empty requests list yields an empty result; the presenter hands this function to
     * UseCaseList as the response mapper.
     */
    fun map(response: BlikReceivedTransferRequestListResponse): List<ReceivedListState.TransferListItem> =
        response.requests.map { ReceivedListState.TransferListItem(buildOption(it)) }


    private fun buildOption(request: BlikReceivedTransferRequestListResponse.Request): CaptionedOptionItem {
        // The id action is what the presenter's createPresenter recognises to open the detail
        // screen; each detail row is wrapped in a ValueEntry with a null first argument that keeps
        // the row's own spacing.
        return CaptionedOptionItem(
            id = TransferRequestAction.TransferIdAction(request.id),
            caption = createPlainText(request.senderName),
            details = buildItems(request).map { row -> object : ListEntry.ValueEntry(null, row) { override val spacing = row.spacing } },
            subtitle = ReceivedStatusMapper.statusTitle(request.status),
            footer = buildExpiryItem(request)
        )
    }

    private fun buildItems(request: BlikReceivedTransferRequestListResponse.Request): List<MultiTextItem> {
        // Order is significant: the amount row is listed before the message row.
        return listOf(
            buildAmountItem(request.amountRequested),
            buildMessageItem(request.title)
        )
    }

    private fun buildMessageItem(message: String) = MultiTextItem(
        Translations.BlikTranslations.transferRequests().received().active().item().messageLabel(),
        createPlainText(message)
    )

    private fun buildAmountItem(money: Money) = MultiTextItem(
        Translations.BlikTranslations.transferRequests().received().active().item().amountLabel(),
        MoneyOptionsMapper.toLabel(money)
    )

    /**
     * Requests without an expiry date get no footer (null); otherwise the current instant and the
     * expiry date go to the ExpiryMessageMapper built above with its count-based and date-based
     * text lambdas.
     */
    private fun buildExpiryItem(it: BlikReceivedTransferRequestListResponse.Request): RichText? =
        it.dateExpired?.let { date ->
            transferRequestMapper.mapExpiry(localTimeProvider.getInstant(), date)
        }
}
