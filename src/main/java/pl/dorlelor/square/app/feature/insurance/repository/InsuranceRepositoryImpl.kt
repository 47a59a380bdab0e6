/*
 * Reads insurance data through the insurance API of the session client. updateStatus passes the
 * status and flag to the by-status fetch and returns its result as is. fetchInsurance wraps the
 * number in an InsuranceRequest and turns the response's list into a List.
 */
package pl.dorlelor.square.app.feature.insurance.repository

import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.domain.InsuranceRequest
import pl.dorlelor.square.app.network.client.ApiClient2

class InsuranceRepositoryImpl(
    private val sessionClient: ApiClient2,
) : InsuranceRepository {

    override suspend fun updateStatus(status: Insurance.Status, flag: Boolean) =
        sessionClient.insuranceApi.fetchInsurancesByStatus(status, flag)

    override suspend fun fetchInsurance(insuranceNumber: String): List<Insurance> {
        return sessionClient.insuranceApi
            .fetchInsurances(InsuranceRequest(insuranceNumber = insuranceNumber))
            .list
            .toList()
    }
}
