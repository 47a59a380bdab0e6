/*
 * Drives the image row of a ticket screen: the row starts animating, and updateButtonState
 * switches the animation off once the screen is locked or the elapsed time passes the optional
 * timeout.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.tickets

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.row.ListRowImageTicketMerchantModel

internal class ImageTimerState(image: ImageSource, private val timeout: Duration?) {

    /**
     * The animate state starts as true, so the image animates from construction until the first
     * updateButtonState call.
     */
    val imageRow = ListRowImageTicketMerchantModel(
        image = image,
        animate = stateOf(true),
        animationDurationMilliseconds = 5_000,
    )

    // Animation stays on only while unlocked and before the timeout has passed.
    fun updateButtonState(time: Duration, isLocked: Boolean) {
        // With timeout 30s, time 30s keeps it on and 31s turns it off; a null timeout never stops
        // it.
        imageRow.animate.writeCurrent(!isLocked && (timeout == null || time <= timeout))
    }
}
