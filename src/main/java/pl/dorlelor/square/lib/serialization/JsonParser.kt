/*
 * Parses raw JSON text into an element tree using the shared compactJson settings.
 */
package pl.dorlelor.square.lib.serialization

import kotlinx.serialization.json.JsonElement

object JsonParser {

    fun parse(json: String): JsonElement = compactJson.parseToJsonElement(json)
}
