/*
 * Polls the repository for a code's verification status at a fixed interval and emits each result
 * through a cold flow. The flow completes once a status other than ACTIVE arrives. Network
 * failures end it quietly, and other errors reach the collector.
 */
package pl.dorlelor.square.app.feature.consent.usecase

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.consent.domain.GetinCode
import pl.dorlelor.square.app.feature.consent.domain.GetinCodeStatusModel
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.lib.network.NetworkException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class GetinCodeStatusUseCase(
    private val repository: ConsentRepository,
    private val checkInterval: Duration,
) : ParamSuspendUseCase<GetinCode, Flow<GetinCodeStatusModel>> {

    // Polls the code status until it is no longer active
    override suspend fun execute(param: GetinCode): Flow<GetinCodeStatusModel> = flow {
        // The first check waits one full interval, so with a 30-second interval the first request
        // goes out 30 seconds after collection starts.
        delay(checkInterval)
        while (true) {
            val statusCode = repository.verifyGetinCode(param)
            emit(statusCode)
            // A non-active status is emitted before returning, so the collector sees the final
            // state before completion.
            if (statusCode.status == GetinCodeStatusModel.Status.ACTIVE) {
                delay(checkInterval)
            } else {
                return@flow
            }
        }
    }.catch { error ->
        if (error is NetworkException) {
            SquareLogger.debug("Network Exception while checking Getin Code status")
        } else {
            throw error
        }
    }

    companion object {
        val pollInterval: Duration = 30.seconds
        val retryDelay: Duration = 2.seconds
    }
}
