/*
 * A BaseLogger whose log ignores every level, throwable, message and argument passed to it.
 */
package pl.dorlelor.square.app.logging

import pl.dorlelor.square.LogLevel

class EmptyLogger : BaseLogger() {
    override fun log(logLevel: LogLevel, throwable: Throwable?, message: String?, vararg args: Any?) {
    }
}
