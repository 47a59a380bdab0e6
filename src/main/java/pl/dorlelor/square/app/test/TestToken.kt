/*
 * Holds a test token string with an optional timestamp. The companion builds one default token
 * from six PatternBuilder appendNext calls, with no timestamp.
 */
package pl.dorlelor.square.app.test

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.util.PatternBuilder

@Serializable
data class TestToken(
    val token: String,
    val timestamp: String?
) {
    companion object {
        private val defaultToken = TestToken(
            PatternBuilder().appendNext().appendNext().appendNext().appendNext().appendNext().appendNext().toString(),
            null
        )

        /**
         * Returns the same shared instance on every call.
         */
        fun getDefault() = defaultToken
    }
}
