/*
 * Carries statement delivery settings decoded from JSON: the product, the delivery method, the
 * chosen frequency, an optional e-mail flag and a list of frequencies read from the permissions
 * key. Equality compares all five fields, and hashCode folds the same fields with the 31
 * multiplier, so equal objects hash alike.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.DeliveryMethod
import pl.dorlelor.square.app.common.domain.FrequencyOfDelivery

@Serializable
class Settings(
    @SerialName("product") val product: BaseProduct,
    @SerialName("delivery_method") val deliveryMethod: DeliveryMethod,
    @SerialName("frequency_of_delivery") val frequencyOfDelivery: FrequencyOfDelivery,
    @SerialName("email_notification") val emailNotification: Boolean?,
    @SerialName("permissions") val frequencyOfDeliveryOptions: List<FrequencyOfDelivery>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Settings) return false

        if (product != other.product) return false
        if (deliveryMethod != other.deliveryMethod) return false
        if (frequencyOfDelivery != other.frequencyOfDelivery) return false
        if (emailNotification != other.emailNotification) return false
        if (frequencyOfDeliveryOptions != other.frequencyOfDeliveryOptions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = product.hashCode()
        result = 31 * result + deliveryMethod.hashCode()
        result = 31 * result + frequencyOfDelivery.hashCode()
        // A null flag adds 0 instead of calling hashCode on null.
        result = 31 * result + (emailNotification?.hashCode() ?: 0)
        result = 31 * result + frequencyOfDeliveryOptions.hashCode()
        return result
    }

    override fun toString(): String =
        "Settings(product=$product, deliveryMethod=$deliveryMethod, frequencyOfDelivery=$frequencyOfDelivery, emailNotification=$emailNotification, frequencyOfDeliveryOptions=$frequencyOfDeliveryOptions)"
}
