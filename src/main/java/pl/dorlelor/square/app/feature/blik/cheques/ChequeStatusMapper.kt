/*
 * Maps a cheque status to its translated title with a status bullet attached. VALID gets SUCCESS,
 * CANCELLED and EXPIRED both get FAILURE, and USED gets DEFAULT. The `when` has no `else` branch,
 * so any new status has to be given a branch here before the code compiles. Callers can tell a
 * cheque that is still usable from one that ended in failure by the bullet alone.
 */
package pl.dorlelor.square.app.feature.blik.cheques

import pl.dorlelor.square.app.feature.blik.domain.cheques.BlikCheque
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object ChequeStatusMapper {

    /**
     * Returns RichText rather than a plain string, so the bullet colour travels with the text. For
     * example, EXPIRED resolves to the expired text with a FAILURE bullet.
     */
    fun mapToTitle(blikStatus: BlikCheque.Status): RichText {
        return when (blikStatus) {
            BlikCheque.Status.VALID -> Translations.BlikTranslations.cheques
                .status.valid.withStatus(RichText.Segment.StatusBullet.BulletStatus.SUCCESS)

            BlikCheque.Status.CANCELLED -> {
                Translations.BlikTranslations.cheques.status.cancelled
                    .withStatus(
                        RichText.Segment.StatusBullet.BulletStatus.FAILURE,
                    )
            }

            BlikCheque.Status.EXPIRED -> {
                Translations.BlikTranslations.cheques.status.expired
                    .withStatus(
                        RichText.Segment.StatusBullet.BulletStatus.FAILURE,
                    )
            }

            BlikCheque.Status.USED -> {
                Translations.BlikTranslations.cheques.status.used
                    .withStatus(RichText.Segment.StatusBullet.BulletStatus.DEFAULT)
            }
        }
    }
}
