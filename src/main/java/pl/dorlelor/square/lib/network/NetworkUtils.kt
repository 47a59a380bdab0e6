/*
 * Wraps NetworkApi.request with optional logging that is controlled by NetworkApi's debugLogging
 * and strictMode flags, and provides prettyPrint for readable multi-line dumps. With debugLogging
 * on, execute logs the request, then logs each successful response before forwarding it; errors
 * are forwarded unlogged. strictMode additionally prints the request and response bodies through
 * prettyPrint.
 */
package pl.dorlelor.square.lib.network

import kotlin.math.max
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.LibraryException

fun execute(
    call: NetworkApi,
    request: Request,
    callback: Callback2<Response>
): Cancellable {
    // The flag is read once per call, so toggling it later does not affect an in-flight request.
    return if (NetworkApi.Companion.debugLogging) {
        logRequest(request)
        call.request(request, object : Callback2<Response>() {
            override fun onSuccess(result: Response) {
                logResult(result, request)
                callback.onSuccess(result)
            }

            override fun onError(error: LibraryException) {
                callback.onError(error)
            }
        })
    } else {
        call.request(request, callback)
    }
}

private fun logRequest(request: Request) {
    if (NetworkApi.Companion.debugLogging) {
        SquareLogger.info("### execute request: %s", request)
    }

    if (NetworkApi.Companion.strictMode) {
        SquareLogger.info("%s", request.body?.prettyPrint().orEmpty())
    }
}

private fun logResult(
    response: Response,
    request: Request,
) {
    if (NetworkApi.Companion.debugLogging) {
        SquareLogger.info("### execute result: %s for: %s", response, request)
    }
    if (NetworkApi.Companion.strictMode) {
        SquareLogger.info("%s", response.body.prettyPrint())
    }
}

/**
 * Breaks a toString() after each opening bracket and comma and before each closing bracket,
 * indenting four spaces per level. For example, "A(b, c)" becomes "A(\n    b,\n    c\n)".
 */
fun Any.prettyPrint(): String {
    val input = this.toString()
    val output = StringBuilder(input.length)
    var indent = 0
    var index = 0

    fun indentation(width: Int) = "".padEnd(indent * width)

    while (index < input.length) {
        var c = input[index]

        if (c == '(' || c == '[' || c == '{') {
            ++indent
            output.append(c).append('\n').append(indentation(4))
        } else if (c == ')' || c == ']' || c == '}') {
            // Clamping at zero keeps an unmatched closing bracket from giving padEnd a negative
            // length, which would throw.
            indent = max(0, indent - 1)
            output.append('\n').append(indentation(4)).append(c)
        } else if (c == ',') {
            output.append(c).append('\n').append(indentation(4))
            // When the comma is the last character, c stays ',' and nothing is skipped.
            if (index + 1 >= 0 && index + 1 <= input.lastIndex) {
                c = input[index + 1]
            }

            // Skip the space that follows the comma
            if (c == ' ') {
                ++index
            }
        } else {
            output.append(c)
        }
        ++index
    }

    return output.toString()
}
