/*
 * Lists the deposit period units, which are serialized as strings through StringEnumSerializer
 * with UNKNOWN passed as defaultValue.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = DepositPeriodType.DepositPeriodTypeSerializer::class)
enum class DepositPeriodType {
    DAY, MONTH, WEEK, PERIOD_DAY, UNKNOWN;

    /**
     * values() passes every constant, including UNKNOWN itself.
     */
    object DepositPeriodTypeSerializer : StringEnumSerializer<DepositPeriodType>(
        values = values(),
        defaultValue = UNKNOWN,
    )
}
