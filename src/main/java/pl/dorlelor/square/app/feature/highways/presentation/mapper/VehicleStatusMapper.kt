/*
 * Maps a vehicle's status to a coloured status bullet with a translated label, the same way trip
 * payment statuses are badged. One when picks the colour, a second picks the text, and
 * StatusBullet.create joins them.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import pl.dorlelor.square.app.feature.highways.domain.VehicleBrowseResponseItem.Status
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet.BulletStatus
import pl.dorlelor.square.lib.translations.Translations

object VehicleStatusMapper {

    fun toVehicleStatusBadge(input: Status): RichText {
        // Both in-progress states share the highlight colour. INACTIVE and any status not listed
        // fall to DEFAULT.
        val status = when (input) {
            Status.ACTIVE -> BulletStatus.SUCCESS
            Status.ACTIVE_IN_PROGRESS,
            Status.DELETE_IN_PROGRESS -> BulletStatus.HIGHLIGHT

            Status.BLOCKED -> BulletStatus.FAILURE
            else -> BulletStatus.DEFAULT
        }

        // Unlike the colour mapping, INACTIVE has its own label here. Any status not listed uses
        // the label() text through the else branch, so new statuses still compile.
        val translation = when (input) {
            Status.ACTIVE -> Translations.HighwaysTranslations.vehicleStatus().button()
            Status.ACTIVE_IN_PROGRESS,
            Status.DELETE_IN_PROGRESS -> Translations.HighwaysTranslations.vehicleStatus().section()

            Status.BLOCKED -> Translations.HighwaysTranslations.vehicleStatus().item()
            Status.INACTIVE -> Translations.HighwaysTranslations.vehicleStatus().part()

            else -> Translations.HighwaysTranslations.vehicleStatus().label()
        }

        return StatusBullet.create(
            text = translation,
            status = status
        )

    }

}
