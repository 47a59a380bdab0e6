package pl.dorlelor.square.app.feature.authorization.presentation.tickets

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.invoke
import pl.dorlelor.square.app.common.domain.nullableStateOf
import pl.dorlelor.square.app.common.mapper.time.DurationMapper
import pl.dorlelor.square.app.common.util.TextNode
import pl.dorlelor.square.app.common.util.createStyledText
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationEffect
import pl.dorlelor.square.app.feature.authorization.presentation.base.MessageMapper

internal class TicketMessageBridge(
    private val messageMapper: MessageMapper,
    private val action: ReadOnlyStateHolder<*>,
) {
    /**
     * Stays null until the first tick, so no countdown text shows before then.
     */
    val countdown = nullableStateOf<TextNode?>(null)

    fun sendCurrentMessage() {
        // Sends nothing when the mapper has no banner.
        messageMapper.getBanner()?.let {
            action(AuthorizationEffect.DialogEffect(it))
        }
    }

    /**
     * The formatted duration is the style key's text, and each call overwrites the previous value.
     */
    fun updateCountdown(time: Duration) {
        countdown(
            createStyledText(
                key = DurationMapper.formatDuration(time),
                style = "authorization_page.countdown"
            )
        )
    }
}
