package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList

import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestStatus
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

internal object ReceivedStatusMapper {

    /**
     * Maps a status to its label with a coloured bullet. ERROR, DECLINED, DECLINED_AUTOMATIC and
     * REVERSED get FAILURE, ACCEPTED and COMPLETED get SUCCESS, and TIMEOUT gets HIGHLIGHT. With
     * no else branch, a new status fails to compile until it is mapped here.
     */
    fun statusTitle(status: TransferRequestStatus): RichText? {
        return when (status) {
            TransferRequestStatus.NEW -> Translations.Blik.receivedRequests().list().statuses().newRequest()
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.DEFAULT)

            TransferRequestStatus.ERROR -> Translations.Blik.receivedRequests().list().statuses().error()
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)

            TransferRequestStatus.DECLINED -> Translations.Blik.receivedRequests().list().statuses().declined()
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)

            TransferRequestStatus.DECLINED_AUTOMATIC -> Translations.Blik.receivedRequests().list().statuses().declinedAutomatically()
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)

            TransferRequestStatus.REVERSED -> Translations.Blik.receivedRequests().list().statuses().reversed()
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)

            TransferRequestStatus.ACCEPTED -> Translations.Blik.receivedRequests().list().statuses().accepted()
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.SUCCESS)

            TransferRequestStatus.COMPLETED -> Translations.Blik.receivedRequests().list().statuses().completed()
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.SUCCESS)

            TransferRequestStatus.TIMEOUT -> Translations.Blik.receivedRequests().list().statuses().timedOut()
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.HIGHLIGHT)

            // An unknown status has no title, so callers must handle null.
            TransferRequestStatus.UNKNOWN -> null
        }
    }
}
