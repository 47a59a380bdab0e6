/*
 * Serializable body for editing a card, covering its status and keep-the-change settings; every
 * field defaults to null, so callers fill only what they need.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class EditCardRequest(
    val status: String? = null,
    @SerialName("is_keep_the_change_active") val isKeepTheChangeActive: Boolean? = null,
    @SerialName("keep_the_change_amount") val keepTheChangeAmount: Money? = null,
)
