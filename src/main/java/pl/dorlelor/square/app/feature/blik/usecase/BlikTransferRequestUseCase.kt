/*
 * Gathers what a BLIK transfer request screen needs: the user's BLIK status details, the
 * address-book contacts, and the transfer request limits from the BLIK settings. The settings are
 * fetched in parallel with the status and contacts calls, which run one after the other because
 * the contacts fetch needs the phone from the status. All three results are packed into one
 * context object.
 */
package pl.dorlelor.square.app.feature.blik.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikTransferRequestContext
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.contacts.PhoneContactList

class BlikTransferRequestUseCase(
    private val fetchPhoneContactsUseCase: ParamSuspendUseCase<List<String>?, PhoneContactList?>,
    private val blikRepository: BlikApiService
) : NoArgUseCase<BlikTransferRequestContext> {

    override suspend fun execute(): BlikTransferRequestContext = coroutineScope {

        // This fetch starts first so it overlaps with the status and contacts calls. Inside
        // coroutineScope, a failure of either branch cancels the other and is rethrown from
        // execute.
        val limit = async { blikRepository.getBlikSettings().transferRequestLimits }

        val blikDetails = blikRepository.getBlikStatusDetails()
        // The user's own BLIK phone becomes the deny list, so that number is filtered out of the
        // contacts. A null phone gives an empty list, which leaves the contacts unfiltered.
        val contacts = fetchPhoneContactsUseCase.execute(
            blikDetails.phone?.let { listOf(it) } ?: emptyList()
        )

        BlikTransferRequestContext(
            details = blikDetails,
            contact = contacts,
            limit = limit.await(),
        )
    }
}
