/*
 * Static logging facade: each level-specific call funnels into one forwarding writer, which passes
 * the level, optional throwable, message and arguments to up to two pluggable writers. Writers
 * must be installed through the setters before logging, because until then calls are silently
 * dropped.
 */
package pl.dorlelor.square

object SquareLogger {

    /**
     * Single shared forwarder; the setters below change it in place, so later calls go to
     * whichever writers were set last.
     */
    private val delegate: ForwardingLogWriter = ForwardingLogWriter()

    /**
     * Message-only variants pass a null throwable, while throwable variants may pass a null
     * message, so writers must accept either being null.
     */
    fun critical(message: String, vararg args: Any?): Unit = logMessage(LogLevel.CRITICAL, message, *args)

    fun debug(message: String, vararg args: Any?): Unit = logMessage(LogLevel.DEBUG, message, *args)

    fun debug(t: Throwable, message: String? = null, vararg args: Any?): Unit = logThrowable(LogLevel.DEBUG, t, message, *args)

    fun error(message: String, vararg args: Any?): Unit = logMessage(LogLevel.ERROR, message, *args)

    fun error(throwable: Throwable, message: String? = null, vararg args: Any?): Unit = logThrowable(LogLevel.ERROR, throwable, message, *args)

    fun info(message: String): Unit = logMessage(LogLevel.INFO, message)

    fun info(message: String, vararg args: Any?): Unit = logMessage(LogLevel.INFO, message, *args)

    fun info(t: Throwable, message: String? = null, vararg args: Any?): Unit = logThrowable(LogLevel.INFO, t, message, *args)

    fun warn(t: Throwable, message: String? = null, vararg args: Any?): Unit = logThrowable(LogLevel.WARNING, t, message, *args)

    private class ForwardingLogWriter : LogWriter() {
        private var primary: LogWriter? = null
        private var secondary: LogWriter? = null

        // Primary is called before secondary; a null slot is skipped, so with neither set the
        // entry vanishes.
        override fun log(logLevel: LogLevel, t: Throwable?, message: String?, vararg args: Any?) {
            primary?.log(logLevel, t, message, *args)
            secondary?.log(logLevel, t, message, *args)
        }

        fun setPrimary(logWriter: LogWriter?) {
            this.primary = logWriter
        }

        fun setSecondary(logWriter: LogWriter?) {
            this.secondary = logWriter
        }
    }

    /**
     * Public setters take non-null writers, so a slot once filled can be replaced but not cleared
     * through this API.
     */
    fun setPrimaryLogWriter(impl: LogWriter): Unit {
        delegate.setPrimary(impl)
    }

    fun setSecondaryLogWriter(logWriter: LogWriter): Unit {
        delegate.setSecondary(logWriter)
    }

    private fun logMessage(logLevel: LogLevel, message: String, vararg args: Any?) = SquareLogger.delegate.log(logLevel, null, message, *args)

    private fun logThrowable(logLevel: LogLevel, t: Throwable, message: String?, vararg args: Any?) = SquareLogger.delegate.log(logLevel, t, message, *args)

    /**
     * Receives args unformatted; applying them to message is left to each implementation.
     */
    abstract class LogWriter {
        abstract fun log(logLevel: LogLevel, t: Throwable?, message: String?, vararg args: Any?)
    }
}
