package pl.dorlelor.square.app.feature.user.session.domain

/**
 * Session window in epoch milliseconds, as SessionRepository stores it.
 */
data class SessionDurationState(
    val expiresAt: Long,
    val startedAt: Long,
)
