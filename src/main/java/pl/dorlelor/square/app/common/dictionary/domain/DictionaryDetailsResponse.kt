/*
 * Decodes a named dictionary together with its list of entries.
 */
package pl.dorlelor.square.app.common.dictionary.domain

import kotlinx.serialization.Serializable

@Serializable
data class DictionaryDetailsResponse(
    val name: String,
    val items: List<DictionaryItem>
)
