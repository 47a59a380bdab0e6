/*
 * Holds an optional withRegulation flag and turns it into a new mutable string-keyed map.
 */
package pl.dorlelor.square.app.feature.blik.domain.alias

import pl.dorlelor.square.app.common.domain.boolToString
import pl.dorlelor.square.app.common.domain.putIfNotNull

data class BlikAliasQuery(
    val withRegulation: Boolean?,
) {
    fun toMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        // The safe call passes null to putIfNotNull without calling boolToString when the flag is
        // absent.
        map.putIfNotNull("withRegulation", withRegulation?.boolToString())
        return map
    }
}
