/*
 * Holds at most one token in an in-memory map under a fixed key assembled at runtime, so nothing
 * outlives this instance.
 */
package pl.dorlelor.square.app.common.token

import pl.dorlelor.square.app.common.repository.token.TokenRepository
import pl.dorlelor.square.app.common.util.PatternBuilder

internal class TokenStorage : TokenRepository {

    private val tokens = mutableMapOf<String, String>()

    override fun getToken(): String? = tokens[key]

    /**
     * Empties the whole map, so the token is gone until saveToken runs again.
     */
    override fun clearToken() = tokens.clear()

    override fun saveToken(token: String) {
        // Saving again overwrites the previous token under the same key.
        tokens[key] = token
    }

    // map key for the token, assembled at runtime
    private val key = PatternBuilder()
        .m0()
        .X()
        .f0()
        .i0()
        .t()
        .h0()
        .d0()
        .X()
        .g0()
        .toString()
}
