/*
 * Turns a page of sent transfer requests into clickable list entries, one per request and in
 * response order. Each entry shows the title, a recipients-and-amount row and the shared list-item
 * mapping.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList.archive

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListResponse
import pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper.TransferRequestListItemMapper
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.CaptionedOptionItem
import pl.dorlelor.square.lib.translations.Translations

object SentTransferRequestMapper {

    /**
     * The first text is the recipient count formatted into a translated pattern; the second is the
     * requested amount as a money label.
     */
    private fun toRowItem(request: BlikSentTransferRequestListResponse.Request): MultiTextItem =
        MultiTextItem(
            Translations.BlikTranslations.transferRequest.sentList.archive.recipients().format(request.numberRecipients),
            MoneyOptionsMapper.toLabel(request.amountRequested)
        )

    /**
     * The click action carries request.id, which the presenter passes on as the request identifier
     * for the details screen.
     */
    private fun toOptionItem(request: BlikSentTransferRequestListResponse.Request): CaptionedOptionItem =
        CaptionedOptionItem(
            TransferRequestAction.OnItemClick(transferId = request.id),
            request.title.toTextNode(),
            listOf(toRowItem(request = request)),
            TransferRequestListItemMapper.mapItem(item = request)
        )

    /**
     * An empty requests list yields no items.
     */
    fun mapToItems(response: BlikSentTransferRequestListResponse) =
        response.requests.map {
            SentTransferRequests.SentTransferRequestItem(toOptionItem(request = it))
        }
}
