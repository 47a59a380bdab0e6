/*
 * Fetches the BLIK phone number from the remote client on the first call and caches the outcome,
 * so later calls answer without another request.
 */
package pl.dorlelor.square.app.feature.blik

import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.repository.BlikDataSource
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository

class BlikPhoneRepositoryImpl(
    private val blikClient: BlikRemoteRepository,
) : BlikDataSource {
    /**
     * Keeps a known absence of a phone apart from the not-yet-fetched null, so a missing phone is
     * cached too and never refetched.
     */
    private sealed class PhoneState {
        object NoPhone : PhoneState()
        data class Phone(val phone: String) : PhoneState()
    }

    // Cached result of the first details request; null until fetched.
    private var phoneState: PhoneState? = null

    override suspend fun fetchSnapshot(): String? {
        when (phoneState) {
            PhoneState.NoPhone -> return null
            is PhoneState.Phone -> return (phoneState as PhoneState.Phone).phone
            else -> {}
        }
        // Reached only while phoneState is null; if this call throws, the state stays null and the
        // next call retries.
        val phone = blikClient.getBlikStatusDetails().phone
        if (phone == null) {
            phoneState = PhoneState.NoPhone
        } else {
            phoneState = PhoneState.Phone(phone)
        }
        return phone
    }
}
