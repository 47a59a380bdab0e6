/*
 * Turns countdown ticks and timer expiry into screen output: updateCountdown formats a duration
 * into a styled text in countdown, and sendCurrentMessage writes the mapper's banner as a dialog
 * effect into action.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.tickets

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.mutableStateOf
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.mapper.time.DurationMapper
import pl.dorlelor.square.app.common.util.TextNode
import pl.dorlelor.square.app.common.util.createStyledText
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationEffect
import pl.dorlelor.square.app.feature.authorization.presentation.base.MessageMapper

internal class TicketMessageBridge(
    private val messageMapper: MessageMapper,
    private val action: ReadOnlyStateHolder<Any?>,
) {
    /**
     * Stays null until the first updateCountdown call.
     */
    val countdown = mutableStateOf<TextNode?>(null)

    fun sendCurrentMessage() {
        // With no banner nothing is written, so expiry then shows no dialog.
        messageMapper.banner?.let {
            action.writeCurrent(AuthorizationEffect.DialogEffect(it))
        }
    }

    /**
     * The formatted duration is the text, tagged with the countdown key; each call overwrites the previous value.
     */
    fun updateCountdown(time: Duration) {
        countdown.writeCurrent(
            createStyledText(
                with(DurationMapper) { time.formatDuration() },
                "authorization_page.countdown"
            )
        )
    }
}
