/*
 * Models the details payload that kotlinx.serialization decodes into one immutable value.
 * SerialName maps the snake_case keys to camelCase properties, and nested response types are
 * decoded by their own serializers.
 */
package pl.dorlelor.square.app.feature.veloKomfort.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.InstallmentDetails
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.feature.settings.domain.AlertItemResponse
import pl.dorlelor.square.app.feature.veloKomfort.VeloKomfortStatus

/**
 * The proposals, status, marketing_data and permitted_operation keys have no default, so decoding
 * fails when one is missing. Every other field becomes null when its key is absent.
 */
@Serializable
data class VeloKomfortDetailsResponse(
    val proposals: List<ContextualProposal>,
    val status: VeloKomfortStatus,
    val duration: DateRange? = null,
    @SerialName("installment_details")
    val installmentDetails: InstallmentDetails? = null,
    val chart: VeloKomfortChartDataResponse? = null,
    @SerialName("chart_url")
    val chartUrl: VeloKomfortChartUrlResponse? = null,
    @SerialName("marketing_data")
    val marketingData: VeloKomfortMarketingDataResponse,
    @SerialName("permitted_operation")
    val permittedOperation: ActionType,
    val alerts: List<AlertItemResponse>? = null
)
