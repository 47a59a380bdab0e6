/*
 * Request body carrying an id, a TransactionLimitsType and Money amounts, each tagged with a
 * SingleLimitType.
 */
package pl.dorlelor.square.app.feature.settings.domain.limit

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class TransactionLimitRequest(
    val id: String,
    val type: TransactionLimitsType,
    val limits: List<LimitRequest>,
) {

    /**
     * Keys serialize under the property names, with no SerialName mapping.
     */
    @Serializable
    data class LimitRequest(
        val type: SingleLimitType,
        val amount: Money,
    )

}
