package pl.dorlelor.square.app.feature.highways.repository

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.highways.domain.HighwaysActivateRequest
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.highway.HighwaysSettings

/**
 * Aggregates every highways repository. HighwaysRepository arrives through both the vehicle and
 * edit repositories, but its methods need only one implementation.
 */
interface HighwaysFullRepository : HighwaysPaymentSourceRepository, HighwaysVehicleRepository, HighwaysVehicleEditRepository, HighwaysVehicleDeleteRepository, HighwaysPaginatedRepository {

    suspend fun fetchAll(): HighwaysSettings

    suspend fun fetchSummary(): ConfirmationResult

    suspend fun fetchProduct(baseProduct: BaseProduct): ConfirmationResult

    suspend fun activate(highwaysActivateRequest: HighwaysActivateRequest): ConfirmationResult
}
