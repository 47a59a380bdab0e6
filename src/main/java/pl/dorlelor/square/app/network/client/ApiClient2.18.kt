package pl.dorlelor.square.app.network.client

import pl.dorlelor.square.app.api.ShortcutsApi
import pl.dorlelor.square.app.api.SimpleApi
import pl.dorlelor.square.app.common.domain.GetTransfersSkeletonResponse
import pl.dorlelor.square.app.common.domain.ParkingHistoryFiltersResponse
import pl.dorlelor.square.app.feature.contact.dashboard.domain.FastContactInfoResponse
import pl.dorlelor.square.app.feature.dashboard.DashboardSkeleton
import pl.dorlelor.square.app.feature.deposit.DepositOfferSkeleton
import pl.dorlelor.square.app.feature.deposit.domain.GetDepositSkeletonQuery
import pl.dorlelor.square.app.feature.history.GetHistorySkeletonResponse
import pl.dorlelor.square.app.feature.notifications.domain.PushSkeleton
import pl.dorlelor.square.app.feature.services.ServicesSkeleton
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsListingResponse
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.cache.cacheable
import pl.dorlelor.square.app.network.client.features.AtmsNetworkRepository
import pl.dorlelor.square.app.network.client.features.BankingNetworkRepository
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.createRequest
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.defaultJson

/**
 * Holds the request pipeline shared by the inner API classes. Each inner instance reads
 * interceptors and executor from the outer instance it was created from.
 */
class ApiClient2 {

    private lateinit var cache: ApiClient

    /**
     * Both interceptors and executor must be assigned before any inner-class call. Reading a
     * lateinit property earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var interceptors: List<ApiRequestInterceptor>
    private lateinit var executor: RequestExecutor

    private lateinit var cacheFeature: AtmsNetworkRepository

    private lateinit var accountFeatures: BlikRemoteRepository

    private lateinit var depositFeature: BankingNetworkRepository

    private lateinit var accountFeature: ContactMessagesRepository

    inner class Shortcuts : ShortcutsApi {
        override suspend fun getShortcutSettings(): ShortcutsListingResponse {
            // Marked cacheable, like the dashboard, deposit offer, fast contact and transfers
            // requests. The parking history, history, notification and services requests are not.
            val request = interceptors.createRequest("v004/Shortcuts/listing")
                .cacheable()

            // Failures from executeRequest happen before the try below, so they reach the caller
            // unwrapped.
            var response = executor.executeRequest(request)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                val json = defaultJson()
                return json.decodeFromString(ShortcutsListingResponse.serializer(), response.body)
            } catch (e: Throwable) {
                // A serialization error is rethrown unchanged, so callers can tell malformed
                // payloads apart from other failures.
                if (e is SerializationException) {
                    throw e
                }
                // Any other failure while decoding becomes a NetworkException with e's message and
                // e.cause, plus the X-Hash-Log response header. e itself is not passed, so its own
                // type and stack trace are not carried.
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }
    inner class SkeletonApi : SimpleApi{
        override suspend fun fetchData(): ParkingHistoryFiltersResponse {
            // Not marked cacheable, unlike the other skeleton requests that call cacheable().
            val request = interceptors.createRequest("v004/Skeleton/parkingHistory")
            var response = executor.executeRequest(request)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                val json = defaultJson()
                return json.decodeFromString(ParkingHistoryFiltersResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getDashboardSkeleton(): DashboardSkeleton {
            val request = interceptors.createRequest("v004/Skeleton/dashboard")
                .cacheable()

            var response = executor.executeRequest(request)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                val json = defaultJson()
                return json.decodeFromString(DashboardSkeleton.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getDepositOfferSkeleton(id: String, query: GetDepositSkeletonQuery?): DepositOfferSkeleton {
            // id is interpolated into the path as is. A null query passes null as the parameters.
            val request = interceptors.createRequest("v004/Skeleton/deposits/id/$id", query?.toParameters())
                .cacheable()

            var response = executor.executeRequest(request)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                val json = defaultJson()
                return json.decodeFromString(DepositOfferSkeleton.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getFastContactInfo(): FastContactInfoResponse {
            val request = interceptors.createRequest("v004/Skeleton/fastContactInfo")
                .cacheable()

            var response = executor.executeRequest(request)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                val json = defaultJson()
                return json.decodeFromString(FastContactInfoResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getHistorySkeleton(): GetHistorySkeletonResponse {
            // Not marked cacheable, so this request is built without the cacheable() step.
            val request = interceptors.createRequest("v004/Skeleton/history")
            var response = executor.executeRequest(request)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                val json = defaultJson()
                return json.decodeFromString(GetHistorySkeletonResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getPushSkeleton(): PushSkeleton {
            // Not marked cacheable, so this request is built without the cacheable() step.
            val request = interceptors.createRequest("v004/Skeleton/notification")
            var response = executor.executeRequest(request)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                val json = defaultJson()
                return json.decodeFromString(PushSkeleton.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getServicesSkeleton(): ServicesSkeleton {
            // Not marked cacheable, so this request is built without the cacheable() step.
            val request = interceptors.createRequest("v004/Skeleton/services")
            var response = executor.executeRequest(request)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                val json = defaultJson()
                return json.decodeFromString(ServicesSkeleton.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun getTransfersSkeleton(): GetTransfersSkeletonResponse {
            val request = interceptors.createRequest("v004/Skeleton/transfers")
                .cacheable()
            var response = executor.executeRequest(request)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                val json = defaultJson()
                return json.decodeFromString(GetTransfersSkeletonResponse.serializer(), response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

}
