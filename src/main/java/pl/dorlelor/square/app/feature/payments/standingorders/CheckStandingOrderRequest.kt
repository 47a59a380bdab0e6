/*
 * Serializable payload describing a standing order to be checked; the id may be null, and the
 * source product is written under a snake_case key.
 */
package pl.dorlelor.square.app.feature.payments.standingorders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class CheckStandingOrderRequest(
    val id: String?,
    val name: String,
    @SerialName("source_product")
    val sourceProduct: BaseProduct,
    val recipient: DomesticRecipient,
    val amount: Money
)
