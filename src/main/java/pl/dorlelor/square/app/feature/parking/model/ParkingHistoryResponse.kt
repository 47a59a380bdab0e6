/*
 * Models one page of parking history decoded with kotlinx.serialization: a list of items plus
 * pagination data exposed as paginator to satisfy PagedSource. Each item maps the payload's
 * snake_case keys to properties, and its Instant fields are resolved contextually through the Json
 * instance's serializers module.
 */
package pl.dorlelor.square.app.feature.parking.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.parking.domain.ParkingType
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse

/**
 * The payload's "pagination" key is bound to paginator, the name PagedSource requires.
 */
@Serializable
data class ParkingHistoryResponse(
    val items: List<ParkingHistoryItem>,
    @SerialName("pagination") override val paginator: Pagination,
) : PagedSource {

    /**
     * When their keys are absent, endTime, idProduct and productName decode as null and isCoOwner
     * as false; an explicit JSON null for isCoOwner still yields null.
     */
    @Serializable
    data class ParkingHistoryItem(
        override val id: String,
        @SerialName("id_external") val idExternal: String,
        @SerialName("start_time") @Contextual val startTime: Instant,
        @SerialName("stop_time") @Contextual val stopTime: Instant,
        @SerialName("end_time") @Contextual val endTime: Instant? = null,
        @SerialName("final_price") val finalPrice: Money,
        @SerialName("initialize_date") @Contextual val initializeDate: Instant,
        @SerialName("transaction_type") val transactionType: ParkingType,
        @SerialName("zone_name") val zoneName: String,
        @SerialName("city_name") val cityName: String,
        @SerialName("id_product") val idProduct: String? = null,
        @SerialName("product_name") val productName: String? = null,
        @SerialName("product_nrb") val productAccountNumber: AccountNumber,
        val vehicle: VehicleResponse,
        @SerialName("is_coowner") val isCoOwner: Boolean? = false,
    ) : SerializableLabel {
        /**
         * The label's accountName is the item's id, not any name from the payload.
         */
        override val accountName: String
            get() = id
    }
}
