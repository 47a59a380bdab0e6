/*
 * Sends BLIK ticket requests through the API client after stamping each with the login of the
 * current mobile profile. Every method reads the profile status, fails with
 * IllegalArgumentException when it is null, copies the caller's request with that login replacing
 * whatever it carried, and forwards the copy, so callers need not set login themselves.
 */
package pl.dorlelor.square.app.feature.blik

import pl.dorlelor.square.app.feature.blik.domain.status.BlikStatusRequest
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikCheckTicketRequest
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketRequest
import pl.dorlelor.square.app.feature.blik.domain.transaction.BlikAcceptTicketRequest
import pl.dorlelor.square.app.feature.blik.domain.transaction.BlikCancelTicketRequest
import pl.dorlelor.square.app.feature.blik.repository.BlikTicketApi
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.network.client.ApiClient

class BlikRepositoryImpl(
    private val publicClient: ApiClient,
    private val mobileProfileRepository: MobileProfileDataSource
) : BlikTicketApi {
    /**
     * The run block's last expression, the client's response, is returned and sets the inferred
     * return type here and in the next three methods.
     */
    override suspend fun getTicketStatus(request: BlikStatusRequest) = run {
        // The status is read here on each call, so a profile login change applies from the next
        // request on.
        val status: MobileProfileModel = requireNotNull(mobileProfileRepository.getStatus())
        val requestWithLog = request.copy(login = status.login)

        publicClient.blik.getTicketStatus(request = requestWithLog)
    }

    override suspend fun acceptTicket(request: BlikAcceptTicketRequest) = run {
        val status: MobileProfileModel = requireNotNull(mobileProfileRepository.getStatus())
        val requestWithLog = request.copy(login = status.login)

        publicClient.blik.acceptTicket(request = requestWithLog)
    }

    override suspend fun checkTicket(request: BlikCheckTicketRequest) = run {
        val status: MobileProfileModel = requireNotNull(mobileProfileRepository.getStatus())
        val requestWithLog = request.copy(login = status.login)

        publicClient.blik.checkTicket(request = requestWithLog)
    }

    override suspend fun getTicket(request: BlikGetTicketRequest) = run {
        val status: MobileProfileModel = requireNotNull(mobileProfileRepository.getStatus())
        val requestWithLog = request.copy(login = status.login)

        publicClient.blik.getTicket(request = requestWithLog)
    }

    /**
     * Declared with a block body and no return type, so any result of the client call is dropped
     * and the method returns Unit.
     */
    override suspend fun cancelTicket(request: BlikCancelTicketRequest) {
        val status: MobileProfileModel = requireNotNull(mobileProfileRepository.getStatus())
        val requestWithLog = request.copy(login = status.login)

        publicClient.blik.cancelTicket(request = requestWithLog)
    }
}
