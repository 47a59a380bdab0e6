/*
 * Carries the saved balance settings to the serializer: the ids of the accounts in service, each
 * written through IdSerializer, the period type, and an optional start and end date that default
 * to null.
 */
package pl.dorlelor.square.app.feature.balance

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.IdSerializer

@Serializable
data class SaveBalanceConfigurationRequest(
    @SerialName("accounts_in_service")
    val accountInServiceList: List<@Serializable(with = IdSerializer::class) String>,
    val period: BalanceConfiguration.PeriodType,
    @SerialName("period_start_date")
    val startDate: LocalDate? = null,
    @SerialName("period_end_date")
    val endDate: LocalDate? = null
)
