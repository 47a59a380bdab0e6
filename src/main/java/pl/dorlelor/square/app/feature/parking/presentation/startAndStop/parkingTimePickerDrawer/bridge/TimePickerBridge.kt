/*
 * Builds a single-choice checkbox form over the entry model's proposed durations and renders each
 * option as rich text. An option shows whole hours when its minutes divide evenly by 60 and shows
 * minutes otherwise.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.bridge

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimeEntryModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

internal class TimePickerBridge(
    private val lifecycle: Lifecycle,
    private val entryModel: ParkingTimeEntryModel,
) {
    private val entries = entryModel.proposedDurationsOptions

    /**
     * The form is attached to the lifecycle's onStack parent, and multiSelect is off.
     * TimePickerChains reads its value and selected entity and calls uncheckAll on it.
     */
    val form =
        CheckboxFormBridge(
            parent = lifecycle.onStack,
            entries = entries,
            toItemContent = {
                val minutes = it.minutes
                val parts =
                    buildList<RichText.Part> {
                        // For example, 120 minutes shows as "2" followed by the hours unit, while
                        // 90 minutes shows as "90" followed by the minutes unit because 90 % 60 is
                        // 30. Zero minutes also takes this branch and shows "0" hours.
                        if (minutes % 60 == 0) {
                            val hours = minutes.toDuration(DurationUnit.MINUTES).inWholeHours.toInt()

                            add(RichText.Part.Text(hours.toString()))
                            // The non-breaking space keeps the number and its unit together on one
                            // line.
                            add(RichText.Part.Text("\u00a0"))
                            add(RichText.Part.Text(Translations.Current.parking.hoursUnit.asString()))
                            add(RichText.Part.Text(" "))
                        } else {
                            add(RichText.Part.Text(minutes.toString()))
                            add(RichText.Part.Text("\u00a0"))
                            add(RichText.Part.Text(Translations.Current.parking.minutesUnit.asString()))
                        }
                    }
                // A single part is used as is, several parts are wrapped in a composite
                RichText(if (parts.size == 1) parts[0] else RichText.Part.Composite(parts), "no-tag")
            },
            multiSelect = false,
        )
}
