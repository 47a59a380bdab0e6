/*
 * Implements BankingRepository over HTTP. Each method builds a request with the factory, runs it
 * through the executor and maps the response to a domain value. Bodies are decoded with the
 * lenient JSON config: decoding errors propagate as they are, and any other failure becomes a
 * NetworkException tagged with the X-Hash-Log header. getBankingStatus and getBankingMode first
 * turn an empty body into "{}". activate and setBankingMode instead branch on the HTTP status and
 * throw IllegalStateException for codes outside their list. Only activate adds device additional
 * data to its request.
 */
package pl.dorlelor.square.app.network.client.features

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.app.feature.banking.domain.BankingActivateRequest
import pl.dorlelor.square.app.feature.banking.domain.BankingActivateStepsResponse
import pl.dorlelor.square.app.feature.banking.domain.BankingMode
import pl.dorlelor.square.app.feature.banking.domain.OnboardingResponse
import pl.dorlelor.square.app.feature.banking.domain.OnboardingTypeParameters
import pl.dorlelor.square.app.feature.banking.repository.BankingRepository
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.additionalData.withAdditionalData
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

class BankingNetworkRepository(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
    private val additionalDataSource: DeviceAdditionalDataSource,
) : BankingRepository {
    /**
     * Queries the onboarding endpoint with the type query parameter fixed to MOBILE_PAYMENT, built
     * by OnboardingTypeParameters.toMap().
     */
    override suspend fun getBankingStatus(): OnboardingResponse {
        var response = requestExecutor.executeRequest(
            request = requestFactory.createGetRequest(
                uri = "v004/Banking/onboarding",
                queryParams = OnboardingTypeParameters(type = BankingMode.MOBILE_PAYMENT).toMap()),
        )

        // This is the same empty-body substitution as in the other reads, so decoding sees an
        // empty JSON object.
        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }

        return try {
            SerializationConfig.lenientJson.decodeFromString(OnboardingResponse.serializer(), response.body)
        } catch (e: Throwable) {
            if (e is SerializationException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }

    /**
     * Single endpoint for request of banking activation.
     */
    override suspend fun activate(request: BankingActivateRequest?): ConfirmationResult {
        // The request may be null and is passed as the POST body unchanged.
        val baseRequest = requestFactory.createPostRequest(
            uri = "v004/Banking/activate",
            body = request)

        // The executor is given the result of withAdditionalData, not baseRequest.
        val requestWithData = baseRequest.withAdditionalData(additionalDataSource)
        val response = requestExecutor.executeRequest(request = requestWithData)

        // There is no empty-body substitution here, so a 200, 201 or 202 reply must carry a
        // decodable AwaitingConfirmation body. For example, a 202 yields PendingConfirmation,
        // while a 201 with the same body yields CompletedResult.
        return when (response.httpCode) {
            200, 201 -> {
                ConfirmationResult.CompletedResult(
                    try {
                        SerializationConfig.lenientJson.decodeFromString(
                            AwaitingConfirmation.serializer(),
                            response.body,
                        )
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    },
                )
            }

            202 -> {
                ConfirmationResult.PendingConfirmation(
                    awaitingConfirmation = try {
                        SerializationConfig.lenientJson.decodeFromString(
                            AwaitingConfirmation.serializer(),
                            response.body,
                        )
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    },
                )
            }

            // A 204 has no body, so nothing is decoded and the completed result holds Unit.
            204 -> {
                ConfirmationResult.CompletedResult(
                    Unit,
                )
            }

            else -> {
                // Any other status code the executor returns ends in this exception.
                throw IllegalStateException("Operation result should have 200, 201, 202 or 204 HTTP status code")
            }
        }
    }

    /**
     * Sends a parameterless GET to the activate-steps endpoint and decodes
     * BankingActivateStepsResponse, with the same empty-body and error handling as
     * getBankingStatus.
     */
    override suspend fun getBankingMode(): BankingActivateStepsResponse {
        var response = requestExecutor.executeRequest(
            request = requestFactory.createGetRequest(uri = "v004/Banking/activateSteps"),
        )

        if (response.body.isEmpty()) {
            response = response.copy(body = "{}")
        }

        return try {
            SerializationConfig.lenientJson.decodeFromString(BankingActivateStepsResponse.serializer(), response.body)
        } catch (e: Throwable) {
            if (e is SerializationException) throw e
            throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
        }
    }

    /**
     * Sends the chosen mode as the type query parameter to the endpoint getBankingStatus uses, so
     * passing MOBILE_PAYMENT builds the same request as that method.
     */
    override suspend fun setBankingMode(mode: BankingMode): OnboardingResponse? {
        val response = requestExecutor.executeRequest(
            request = requestFactory.createGetRequest(
                uri = "v004/Banking/onboarding",
                queryParams = OnboardingTypeParameters(type = mode).toMap()),
        )

        // Optional keeps a 204 reply (Absent) apart from a decoded body until it becomes the
        // nullable return. Bodies from 200 and 201 are decoded without empty-body substitution.
        val result: Optional<OnboardingResponse> = when (response.httpCode) {
            200, 201 -> {
                Optional.Value(
                    try {
                        SerializationConfig.lenientJson.decodeFromString(
                            OnboardingResponse.serializer(),
                            response.body,
                        )
                    } catch (e: Throwable) {
                        if (e is SerializationException) throw e
                        throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
                    },
                )
            }

            204 -> {
                Optional.Absent
            }

            else -> {
                throw IllegalStateException("Optional should have 200, 201 or 204 HTTP status code")
            }
        }

        // The returned response carries the mode that was requested.
        return when (result) {
            // A 204 maps to null. Otherwise copy overwrites whatever onboardingType value the
            // decoded body held.
            Optional.Absent -> null
            is Optional.Value -> result.value.copy(onboardingType = mode)
        }
    }
}
