/*
 * Maps a sent transfer request's state to a styled status label for the list. Single requests use
 * the single texts, matched on the enum constant. Other requests use the group texts, matched on
 * the constant's ordinal. Either table returns null for states it leaves out.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper

import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestState
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment.Text.Style
import pl.dorlelor.square.lib.translations.Translations

object TransferRequestListItemMapper {

    /**
     * The same state can get a different label, or null, depending on isSingle, because the two
     * tables cover different states.
     */
    fun mapItem(item: BlikSentTransferRequestListResponse.Request): RichText? =
        if (item.isSingle) mapStatus(item.status) else mapStatusByOrdinal(item.status)

    // Matched by the position of the state in its enum
    fun mapStatusByOrdinal(status: TransferRequestState): RichText? = when (status.ordinal) {
        // Ordinals follow the declaration order of TransferRequestState, so reordering or
        // inserting constants changes which label each state gets here; mapStatus is not affected.
        0 -> Translations.Blik.transferRequestList.statuses.group.newRequest.withStyle(Style.DEFAULT)
        // Branches are not in ordinal order; ordinals not listed, such as 1, 2, 4 and 6, fall
        // through to null.
        8 -> Translations.Blik.transferRequestList.statuses.group.timeout.withStyle(Style.HIGHLIGHT)
        5 -> Translations.Blik.transferRequestList.statuses.group.completed.withStyle(Style.SUCCESS)
        7 -> Translations.Blik.transferRequestList.statuses.group.partiallyCompleted.withStyle(Style.FAILURE)
        9 -> Translations.Blik.transferRequestList.statuses.group.failed.withStyle(Style.FAILURE)
        3 -> Translations.Blik.transferRequestList.statuses.group.canceled.withStyle(Style.FAILURE)
        else -> null
    }

    /**
     * Any state not named below returns null rather than a label.
     */
    fun mapStatus(status: TransferRequestState): RichText? = when (status) {
        TransferRequestState.NEW -> Translations.Blik.transferRequestList.statuses.single.newRequest.withStyle(Style.DEFAULT)
        // Manual and automatic decline share one declined label.
        TransferRequestState.DECLINED,
        TransferRequestState.DECLINED_AUTOMATIC -> Translations.Blik.transferRequestList.statuses.single.declined.withStyle(Style.FAILURE)

        TransferRequestState.ACCEPTED -> Translations.Blik.transferRequestList.statuses.single.accepted.withStyle(Style.SUCCESS)
        TransferRequestState.COMPLETED -> Translations.Blik.transferRequestList.statuses.single.completed.withStyle(Style.SUCCESS)
        TransferRequestState.REVERSED -> Translations.Blik.transferRequestList.statuses.single.reversed.withStyle(Style.FAILURE)
        TransferRequestState.TIMEOUT -> Translations.Blik.transferRequestList.statuses.single.timeout.withStyle(Style.HIGHLIGHT)
        TransferRequestState.ERROR -> Translations.Blik.transferRequestList.statuses.single.error.withStyle(Style.FAILURE)
        else -> null
    }

}
