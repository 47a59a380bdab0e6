/*
 * Maps a snake_case limits JSON response with kotlinx.serialization; only the daily limit is
 * required, and single and product limits default to null.
 */
package pl.dorlelor.square.app.feature.settings.domain.limit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class LimitDetailsResponse(
    @SerialName("limit_single")
    val limitSingle: LimitDetailsValue? = null,
    @SerialName("limit_day")
    val limitDay: LimitDetailsValue,
    @SerialName("limit_product")
    val limitProduct: LimitDetailsValue? = null,
) {

    /**
     * Decoding fails unless both max_value and actual_value are present, but min_value may be
     * missing.
     */
    @Serializable
    data class LimitDetailsValue(
        @SerialName("min_value")
        val minValue: Money? = null,
        @SerialName("max_value")
        val maxValue: Money,
        @SerialName("actual_value")
        val actualValue: Money,
    )

}
