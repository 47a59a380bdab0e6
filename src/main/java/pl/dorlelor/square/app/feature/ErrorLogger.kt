/*
 * Forwards error-level log entries to a remote logging API, one error per request. log drops
 * cancellations, MessageException and any level whose severity lies outside 400..600. For the rest
 * it launches a coroutine on the given scope that gathers the source frame, a hash of the
 * exception class name, a level that may be raised by exception type, the screen stack, device
 * data as JSON and a timestamp. Everything after the filter runs asynchronously, so the caller
 * never waits for the network, and any exception in that work is dropped.
 */
package pl.dorlelor.square.app.feature

import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import pl.dorlelor.square.LogLevel
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.ScreenStackProvider
import pl.dorlelor.square.app.api.ConditionalResponseException
import pl.dorlelor.square.app.api.LogMobileApi
import pl.dorlelor.square.app.common.domain.AdditionalData
import pl.dorlelor.square.app.common.util.Millisecond
import pl.dorlelor.square.app.common.util.nowEpochSeconds
import pl.dorlelor.square.app.feature.log.LogMobileErrorRequest
import pl.dorlelor.square.app.feature.log.LogMobileRequest
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.lib.MessageException
import pl.dorlelor.square.lib.awaitCallback
import pl.dorlelor.square.lib.serialization.DeserializationException
import pl.dorlelor.square.LogWriter

class ErrorLogger(
    private val logApi: LogMobileApi,
    private val coroutineScope: CoroutineScope,
    private val deviceInformation: DeviceInformation,
    private val applicationScreenStackProvider: ScreenStackProvider,
    private val timestampProvider: Millisecond,
) : LogWriter() {

    override fun log(logLevel: LogLevel, throwable: Throwable?, message: String?, vararg args: Any?) {
        // These two exception types are never reported, whatever the level.
        if (throwable is CancellationException) return
        if (throwable is MessageException) return
        // Both bounds are inclusive: severities 400 and 600 are reported, 399 and 601 are not.
        if (logLevel.severity !in 400..600) return

        coroutineScope.launch {
            try {
                val stackTrace = throwable?.stackTraceToString()
                // The raw stack trace is sent unchanged and only the source summary is derived
                // from it. A null throwable gives a null source, which is reported as "undefined".
                val (source, resolvedStacktrace) = stackTrace.resolveSource() to stackTrace
                val errorCode = source ?: "undefined"
                // Only the class's simple name feeds the hash, so exceptions of the same type
                // share an identifier whatever their message. With no throwable, the identifier is
                // the fixed "undefined error".
                val errorIdentifier = throwable?.let { abs(it::class.simpleName.hashCode()).toString() }
                    ?: "undefined error"
                // This reads the message parameter; the local named message is declared further
                // down and does not affect the title.
                val title = message ?: logLevel.name
                val resolvedLevel = resolveLevel(logLevel, throwable)
                // The screen stack is obtained inside the coroutine through the callback passed to
                // collect.
                val screenStack = awaitCallback { applicationScreenStackProvider.collect(it) }
                val additionalData = buildAdditionalData()
                // The request timestamp comes from the injected millisecond provider, while the
                // additional data uses nowEpochSeconds, so the two can differ.
                val formattedTimestamp = Instant.fromEpochMilliseconds(timestampProvider.invoke())
                // Shadows the parameter. Only network exceptions contribute a detail; every other
                // case sends null.
                val message = (throwable as? NetworkException)?.detail
                val logError = LogMobileErrorRequest(
                    error = errorCode,
                    errorHash = errorIdentifier,
                    title = title,
                    level = resolvedLevel,
                    screenStack = screenStack,
                    stacktrace = resolvedStacktrace,
                    additionalData = additionalData,
                    timestamp = formattedTimestamp,
                    resolveMessage = message,
                )
                logApi.sendLog(
                    data = LogMobileRequest(
                        errors = listOf(logError)
                    )
                )
            } catch (e: Exception) {
                // Failures while sending a log are ignored
            }
        }
    }

    /**
     * Returns the first stack frame of the trace as "file:line - method".
     */
    private fun String?.resolveSource(): String? {
        // On iOS a fixed source name is returned before the trace is examined, so even a null
        // trace yields it.
        if (currentPlatform() == Platform.IOS) return "IOSMobileBankBridge"
        val stacktrace = this ?: return null
        // Only the first matching frame is used, and a trace with no "at name(file:line)" frame
        // gives null.
        val sourcePattern = STACK_FRAME_PATTERN.find(stacktrace) ?: return null
        // The groups are method, file and line, so "at a.B.c(B.kt:12)" becomes "B.kt:12 - a.B.c".
        val (input, name, line) = sourcePattern.destructured
        return "$name:$line - $input"
    }

    /**
     * Only a present throwable can change the level, overriding the severity that passed the
     * filter. A ConditionalResponseException with status 503 gives ALERT and one with 404 gives
     * ERROR, while a DeserializationException gives CRITICAL.
     */
    private fun resolveLevel(logLevel: LogLevel, throwable: Throwable?) = when {
        throwable == null -> logLevel
        throwable is ConditionalResponseException -> when {
            throwable.statusCode >= 500 -> LogLevel.ALERT
            else -> LogLevel.ERROR
        }
        throwable is DeserializationException -> LogLevel.CRITICAL
        else -> logLevel
    }

    /**
     * Serializes the device model, screen resolution, platform, language, current epoch seconds,
     * system time zone ID and device UUID into one JSON string.
     */
    private fun buildAdditionalData(): String {
        val jsonFormat = Json
        val language = deviceInformation.language
        val timezone = TimeZone.currentSystemDefault().id
        val timestamp = nowEpochSeconds()
        val platform = deviceInformation.platform.name
        return jsonFormat.encodeToString(
            AdditionalData(
                device = AdditionalData.Device(model = deviceInformation.model),
                screen = AdditionalData.Screen(resolution = deviceInformation.screenResolution),
                system = AdditionalData.System(platform, language, timestamp, timezone),
                hash = deviceInformation.uuid,
            )
        )
    }

    private companion object {
        // Matches a stack frame such as "at method(File.kt:12)"
        private val STACK_FRAME_PATTERN = Regex("at ([^(\\r\\n]+)\\(([^:()\\r\\n]+):(\\d+)\\)")
    }
}
