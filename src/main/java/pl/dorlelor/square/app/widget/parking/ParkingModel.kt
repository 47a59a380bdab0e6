/*
 * Holds a parking row's content for list display: fixed header, parking time and amount texts, a
 * StateHolder-backed timer text, a CircleProgress and an optional button.
 */
package pl.dorlelor.square.app.widget.parking

import java.time.LocalDate
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.progress.CircleProgress

/**
 * Class represents parking layout.
 */
class ParkingModel(
    val header: RichText,
    val timer: StateHolder<RichText>,
    val progress: CircleProgress,
    val parkingTimeHeader: RichText,
    val parkingTimeDescription: RichText,
    val amountHeader: RichText,
    val amountDescription: RichText,
    val button: TextAction?
) : StateProvider {
    /**
     * Set here rather than passed in, so all instances share this spacing preset.
     */
    override val spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge()

}
