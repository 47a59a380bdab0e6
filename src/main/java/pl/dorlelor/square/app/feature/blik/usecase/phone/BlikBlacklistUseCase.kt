/*
 * Collects the data for the BLIK blacklist screen: defined recipients, address-book contacts, the
 * blocked phones and the user's own BLIK phone. Recipients load concurrently with the status
 * lookup. The contacts fetch waits for the status because the own phone from the status is passed
 * to it as the number to exclude.
 */
package pl.dorlelor.square.app.feature.blik.usecase.phone

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.blik.domain.blacklist.BlacklistInput
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository

class BlikBlacklistUseCase(
    private val definedRecipientsRepository: RecipientRepository,
    private val blikRepository: BlikApiService,
    private val fetchPhoneContactsUseCase: ParamSuspendUseCase<List<String>?, PhoneContactList?>
) : NoArgUseCase<BlacklistInput> {

    override suspend fun execute(): BlacklistInput = coroutineScope {
        // This fetch is started before the status call so both requests run at once. It is awaited
        // only when the result is built, and a failure here cancels the rest of the scope.
        val recipients = async { definedRecipientsRepository.getDefinedRecipients() }

        val blikDetails = blikRepository.getBlikStatusDetails()

        // blik details are needed to obtain a phone number
        val contacts = fetchPhoneContactsUseCase.execute(
            blikDetails.phone?.let { listOf(it) } ?: emptyList()
        )
        // The blocked phones and the reference phone both come from the same status response, so
        // they are consistent with each other. The reference may be null when the status has no
        // phone.
        BlacklistInput(
            recipients = recipients.await(),
            contacts = contacts,
            blockedPhones = blikDetails.blockedPhones,
            reference = blikDetails.phone
        )
    }
}
