/*
 * Holds a named entry whose id is its name, so aliases with equal names share an id.
 */
package pl.dorlelor.square.app.feature.login.temporary.repository

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

data class Alias(
    val name: String,
    val isOnlyMockUser: Boolean = true,
    val isDisplayedInTopSection: Boolean = false
) : IdentifiablePlaceholder {
    override val id: String = name
}
