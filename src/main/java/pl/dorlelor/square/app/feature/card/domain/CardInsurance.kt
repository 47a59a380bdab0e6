/*
 * Serializable id and name pair, usable both as a label and as a placeholder.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.widget.Placeholder

@Serializable
data class CardInsurance(
    override val id: String,
    val name: String
) : SerializableLabel, Placeholder {
    /**
     * Reports the id as the account name.
     */
    override val accountName: String
        get() = id
}
