/*
 * Models one guarantee product decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * camelCase properties.
 */
package pl.dorlelor.square.app.feature.user.concrete

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

/**
 * endDate is read as an ISO-8601 date string by LocalDate's default serializer; displayName and
 * isDefault may be null.
 */
@Serializable
data class GuaranteeProduct(
    val sum: Money,
    @SerialName("end_date")
    val endDate: LocalDate,
    val id: String,
    @SerialName("product_name")
    val productName: String,
    @SerialName("display_name")
    val displayName: String?,
    @SerialName("is_default")
    val isDefault: Boolean?,
)
