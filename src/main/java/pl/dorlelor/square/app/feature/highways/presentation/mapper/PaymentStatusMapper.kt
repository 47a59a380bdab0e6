/*
 * Maps a trip's payment status to a coloured status bullet with a translated label. Two separate
 * when expressions pick the bullet colour and the text, and StatusBullet.create joins them into
 * the RichText used as the trip row's badge.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripsBrowseItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet.BulletStatus
import pl.dorlelor.square.lib.translations.Translations

object PaymentStatusMapper {

    fun toPaymentStatusBadge(input: HighwaysTripsBrowseItem.PaymentStatus): RichText {
        // SUCCESS, IN_PROGRESS and NONE each get their own colour. RETURNED and UNDEFINED fall to
        // DEFAULT.
        val status = when (input) {
            HighwaysTripsBrowseItem.PaymentStatus.SUCCESS -> BulletStatus.SUCCESS
            HighwaysTripsBrowseItem.PaymentStatus.IN_PROGRESS -> BulletStatus.HIGHLIGHT
            HighwaysTripsBrowseItem.PaymentStatus.NONE -> BulletStatus.FAILURE
            else -> BulletStatus.DEFAULT
        }

        // This when has no else branch, so it has to list every status. A new status stops
        // compiling here until it gets a label, while the colour mapping above would quietly give
        // it DEFAULT.
        val translation = when (input) {
            HighwaysTripsBrowseItem.PaymentStatus.SUCCESS -> Translations.HighwaysTranslations.paymentStatus().item()
            HighwaysTripsBrowseItem.PaymentStatus.IN_PROGRESS -> Translations.HighwaysTranslations.paymentStatus().button()
            HighwaysTripsBrowseItem.PaymentStatus.NONE -> Translations.HighwaysTranslations.paymentStatus().label()
            HighwaysTripsBrowseItem.PaymentStatus.RETURNED -> Translations.HighwaysTranslations.paymentStatus().section()
            HighwaysTripsBrowseItem.PaymentStatus.UNDEFINED -> Translations.HighwaysTranslations.paymentStatus().part()
        }

        return StatusBullet.create(
            text = translation,
            status = status
        )

    }

}
