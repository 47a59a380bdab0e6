package pl.dorlelor.square.app.network.client

import kotlinx.serialization.decodeFromString
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.feature.bouncer.SpecialOffer
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryRequest
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryResponse
import pl.dorlelor.square.app.feature.proposals.hub.ProposalList
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus2
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferCategory
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferDetails
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferFullQuery
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferPhantom
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferQuery
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.cache.withClearCacheGroup
import pl.dorlelor.square.app.network.client.features.BankingNetworkRepository
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.executor.NetworkExecutor
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.responseJson

class ApiClient2(
    private val interceptors: List<RequestInterceptor>,
    private val executor: RequestExecutor,
    private val accountFeature: ContactMessagesRepository,
    private val depositFeature: BankingNetworkRepository,
    private val accountFeatures: BlikRemoteRepository,
) {
    private val featureSet = OptionAlignment()
    private val clientApi = ClientApi()

    /**
     * Each call posts or gets through the shared executor and decodes the body with responseJson.
     * Every call uses the same empty-body and error-wrapping rules.
     */
    inner class NotificationHistoryApi {

        suspend fun fetchNotificationHistory(
            request: NotificationHistoryRequest,
        ): NotificationHistoryResponse {
            val httpRequest = requestFactory.createPostRequest(
                "v004/Notifications/history",
                request
            )
            var response = executor.execute(httpRequest)
            // An empty body is parsed as an empty JSON object
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return responseJson.decodeFromString<NotificationHistoryResponse>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                // Decoding errors propagate as they are. Any other failure becomes a
                // NetworkException that carries the response's X-Hash-Log header value, or null
                // when that header is absent.
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

    inner class OfferApi {
        private val requestExecutor = NetworkExecutor()

        /**
         * Fetches proposals of the given type; a child or legal representative context gets an empty list
         */
        suspend fun fetchProposals(
            status: ProposalStatus2,
        ): ProposalList {
            // Proposal requests are tagged with the INSURANCES cache group, as are the details and
            // full-offer requests. Phantom and activation requests are not tagged.
            val request = requestFactory.createGetRequest(
                "v004/Offer/proposals/type/${status.name}"
            ).withClearCacheGroup(cacheKey = CacheKey.INSURANCES)
            // runCatching also traps SerializationException, NetworkException and cancellation,
            // but getOrElse rethrows anything that is not an ApiException, so only API errors
            // reach the error-code check below.
            return runCatching {
                var response = executor.execute(request)
                // As in the other calls, an empty body is parsed as an empty JSON object. This way
                // a bodyless response reaches the decoder, not the error path.
                if (response.body.isEmpty()) {
                    response = response.copy(body = "{}")
                }
                try {
                    responseJson.decodeFromString<ProposalList>(response.body)
                } catch (e: Throwable) {
                    if (e is SerializationException) {
                        throw e
                    }
                    throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                }
            }.getOrElse { e ->
                if (e !is ApiException) {
                    throw e
                }
                // The error code comes from the error response attached to the ApiException. Only
                // two codes are handled here; every other code falls through to the rethrow.
                val errorCode = e.errorResponse.resolveErrorCode()

                // A child or legal representative context yields an empty proposal list instead of
                // an error. Any other API error code is rethrown unchanged.
                if (errorCode == ErrorResponse.ErrorCode.DISALLOWED_CONTEXT_CHILD
                    || errorCode == ErrorResponse.ErrorCode.DISALLOWED_CONTEXT_LEGAL_REPRESENTATIVE
                ) {
                    ProposalList(emptyList())
                } else {
                    throw e
                }
            }
        }

        /**
         * Fetches offer details for the given offer type
         */
        suspend fun fetchOfferDetails(
            type: OfferType,
            query: OfferQuery?
        ): OfferDetails {
            // With a null query, no query parameters are passed to the request factory.
            val request = requestFactory.createGetRequest(
                "v004/Offer/details/type/${type.name}",
                query?.toQueryParameters()
            ).withClearCacheGroup(cacheKey = CacheKey.INSURANCES)
            var response = executor.execute(request)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return responseJson.decodeFromString<OfferDetails>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun fetchFullOffer(
            offerId: String,
            query: OfferFullQuery,
        ): OfferProposal {
            val request = requestFactory.createGetRequest(
                "v004/Offer/full/id/$offerId",
                query.toQueryMap(),
            ).withClearCacheGroup(cacheKey = CacheKey.INSURANCES)
            var response = executor.execute(request)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return responseJson.decodeFromString<OfferProposal>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun fetchPhantoms(
            type: OfferCategory,
        ): OfferPhantom {
            val request = requestFactory.createGetRequest(
                "v004/Offer/phantoms/type/${type.name}",
            )
            var response = executor.execute(request)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                return responseJson.decodeFromString<OfferPhantom>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun activateSpecialOffer(
            offer: SpecialOffer,
        ) {
            val request = requestFactory.createPutRequest(
                "v004/Offer/activateSpecialOffer/${offer.buildPath()}",
            )
            var response = executor.execute(request)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                // Unit is decoded from a JSON object, so a response with no body, rewritten to
                // "{}" above, still completes without error.
                responseJson.decodeFromString<Unit>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        suspend fun activateInterestRateIncrease(
            offerId: String,
        ) {
            val request = requestFactory.createPutRequest(
                "v004/Offer/activateInterestRateIncrease/id_offer/$offerId",
            )
            var response = executor.execute(request)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                // Same as above: an empty body becomes "{}" and decodes to Unit, so an empty
                // response completes normally.
                responseJson.decodeFromString<Unit>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

}
