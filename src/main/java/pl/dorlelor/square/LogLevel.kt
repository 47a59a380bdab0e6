package pl.dorlelor.square

import kotlinx.serialization.Serializable

/**
 * Severity grows with the level; ERROR, CRITICAL and ALERT lie in 400..600.
 */
@Serializable
enum class LogLevel(val severity: Int) {
    DEBUG(100),
    INFO(200),
    WARNING(300),
    ERROR(400),
    CRITICAL(500),
    ALERT(550),
}

typealias LogWriter = SquareLogger.LogWriter

typealias Logger = SquareLogger
