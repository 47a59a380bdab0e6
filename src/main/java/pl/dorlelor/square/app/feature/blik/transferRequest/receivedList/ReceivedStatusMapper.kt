/*
 * Maps the status of a received transfer request to a translated label that carries a
 * status-bullet style for list display.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList

import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestStatus
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

internal object ReceivedStatusMapper {

    /**
     * The when has no else branch, so every status needs its own case. NEW gets DEFAULT. ERROR,
     * DECLINED, DECLINED_AUTOMATIC and REVERSED get FAILURE. ACCEPTED and COMPLETED get SUCCESS,
     * and TIMEOUT gets HIGHLIGHT. A status with no case breaks compilation here.
     */
    fun statusTitle(status: TransferRequestStatus): RichText? {
        return when (status) {
            TransferRequestStatus.NEW -> Translations.Blik.transferRequest.receivedList.status.new
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.DEFAULT)

            TransferRequestStatus.ERROR -> Translations.Blik.transferRequest.receivedList.status.error
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)

            TransferRequestStatus.DECLINED -> Translations.Blik.transferRequest.receivedList.status.declined
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)

            TransferRequestStatus.DECLINED_AUTOMATIC -> Translations.Blik.transferRequest.receivedList.status.declinedAutomatic
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)

            TransferRequestStatus.REVERSED -> Translations.Blik.transferRequest.receivedList.status.reversed
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)

            TransferRequestStatus.ACCEPTED -> Translations.Blik.transferRequest.receivedList.status.accepted
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.SUCCESS)

            TransferRequestStatus.COMPLETED -> Translations.Blik.transferRequest.receivedList.status.completed
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.SUCCESS)

            TransferRequestStatus.TIMEOUT -> Translations.Blik.transferRequest.receivedList.status.timeout
                .withStatus(RichText.Segment.StatusBullet.BulletStatus.HIGHLIGHT)

            // UNKNOWN yields no label, so callers must handle null.
            TransferRequestStatus.UNKNOWN -> null
        }
    }
}
