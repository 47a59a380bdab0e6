/*
 * Carries the billing and fee statement delivery settings a caller submits for one product,
 * serialized with snake_case keys.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CachedKeySerializer
import pl.dorlelor.square.app.common.domain.DeliveryMethod
import pl.dorlelor.square.app.common.domain.FrequencyOfDelivery

@Serializable
data class BillingsAndFeeStatementsSettingsRequest(
    @SerialName("id_product") @Serializable(with = CachedKeySerializer::class) val product: BaseProduct,
    @SerialName("delivery_method") val deliveryMethod: DeliveryMethod,
    @SerialName("frequency_of_delivery") val frequencyOfDelivery: FrequencyOfDelivery,
    @SerialName("email_notification") val emailNotification: Boolean? = null
)
