/*
 * One decoded dictionary entry whose id fulfils IdentifiablePlaceholder.
 */
package pl.dorlelor.square.app.common.dictionary.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class DictionaryItem(
    override val id: String,
    val name: String,
    val description: String
) : IdentifiablePlaceholder {

    /**
     * The shown text is the name alone; the description is never part of it.
     */
    fun displayText() = name
}
