package pl.dorlelor.square.app.feature.home.headerbar.presentation.mapper

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder

/**
 * Turns an unread count into the badge text: no badge for 0, the number up to 99, then "99+"
 * (the same rule as the notifications badge).
 */
object BadgeMapper {
    fun toBadge(count: StateFlow<Int>): StateHolder<String?> =
        FlowFactory.createMappedState(count) { toBadgeText(it) }

    private fun toBadgeText(count: Int): String? = when (count) {
        0 -> null
        in 1..99 -> count.toString()
        else -> "99+"
    }
}
