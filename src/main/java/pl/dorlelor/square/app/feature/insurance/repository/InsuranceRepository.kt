/*
 * Declares the two insurance calls, both suspending, so callers must run them inside a coroutine.
 */
package pl.dorlelor.square.app.feature.insurance.repository

import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.domain.Insurances

/**
 * Suspending insurance calls.
 */
interface InsuranceRepository {
    suspend fun updateStatus(status: Insurance.Status, flag: Boolean): Insurances

    /**
     * The result is a list and may hold several insurances, or none.
     */
    suspend fun fetchInsurance(insuranceNumber: String): List<Insurance>
}
