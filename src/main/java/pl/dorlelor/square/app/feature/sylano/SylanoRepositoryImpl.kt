package pl.dorlelor.square.app.feature.sylano

import pl.dorlelor.square.app.feature.sylano.challenge.LivenessChallengesResponse
import pl.dorlelor.square.app.feature.sylano.repository.SylanoServiceDataApi
import pl.dorlelor.square.app.feature.sylano.repository.SylanoServiceDataRepository
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataRequest
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataResponse
import pl.dorlelor.square.lib.awaitCallback

/**
 * Fetches the sylano service data from the bank, then starts the sylano session with it; the
 * session answers with the liveness challenges of the selfie step.
 */
class SylanoRepositoryImpl(
    private val sylanoApi: SylanoServiceDataApi,
    private val sylanoNetworking: IdentityVerificationApi,
) : SylanoServiceDataRepository {

    override suspend fun fetchServiceData(request: SylanoServiceDataRequest): SylanoServiceDataResponse =
        sylanoApi.getServiceData(request)

    override suspend fun saveServiceData(response: SylanoServiceDataResponse): LivenessChallengesResponse =
        awaitCallback<Any?> { sylanoNetworking.startSession(response.sessionId, response.documentId, it) }
            as LivenessChallengesResponse
}
