/*
 * Converts an optional boolean flag into a string-valued parameter map under the key others_aisp.
 */
package pl.dorlelor.square.app.feature.user

import pl.dorlelor.square.app.common.domain.boolToString
import pl.dorlelor.square.app.common.domain.putIfNotNull

data class GetUserFinancesQuery(private val othersAisp: Boolean?) {

    fun toMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()

        map.putIfNotNull("others_aisp", othersAisp?.boolToString())

        // Returns a read-only copy, so callers never get the mutable builder map.
        return map.toMap()
    }
}
