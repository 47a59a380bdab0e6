/*
 * Serializable start screen payload with two flags, a presentation type, an account id and an
 * optional Money amount, each written under the snake_case key given by SerialName.
 */
package pl.dorlelor.square.app.feature.settings.domain.startscreen

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

/**
 * Private properties are still encoded, since kotlinx.serialization works on primary constructor
 * properties. Amount defaults to null, so callers may leave it out.
 */
@Serializable
class BeforeLoginRequest(
    @SerialName("available_funds") val availableFunds: Boolean,
    @SerialName("recent_operation") private val recentOperation: Boolean,
    @SerialName("presentation") private val presentation: StartScreenAmountPresentationType,
    @SerialName("id_account") private val idAccount: String,
    @SerialName("amount") private val amount: Money? = null
)
