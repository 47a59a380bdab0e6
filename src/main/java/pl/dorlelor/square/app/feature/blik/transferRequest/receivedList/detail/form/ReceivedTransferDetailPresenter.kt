/*
 * Drives the received-transfer detail screen. It builds the bridge, the contact index and the
 * mapper, and exposes the screen model as state. loadSummary then validates the field, accepts the
 * transfer through the repository with the entered value, and maps the check response into an
 * accept summary.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.withValidForm
import pl.dorlelor.square.app.feature.blik.common.PhoneNumberIndex
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferCheckResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferDetailsResponse
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.acceptSummary.AcceptSummaryModel
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedDetailModel
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.mapper.ReceivedTransferDetailMapper
import pl.dorlelor.square.app.feature.contacts.PhoneContactList

class ReceivedTransferDetailPresenter(

    lifecycle: Lifecycle,
    private val response: BlikReceivedTransferDetailsResponse,
    private val blikRepository: BlikApiService,
    contacts: PhoneContactList,
    private val contactsAvailable: Boolean

) {
    /**
     * One bridge is shared with the mapper, so the field rendered in state is the same one
     * validated in loadSummary.
     */
    private val bridge = ReceivedTransferDetailBridge(
        lifecycle = lifecycle,
        input = response

    )
    private val contactsSource = PhoneNumberIndex(contacts)
    /**
     * Property initializers run in declaration order: bridge and contactsSource must come before
     * mapper and state, or the mapper would read uninitialized fields.
     */
    private val mapper = ReceivedTransferDetailMapper(bridge = bridge, contactsDictionary = contactsSource)
    val state: ReceivedDetailModel = mapper.createPresentation()

    suspend fun loadSummary(): AcceptSummaryModel {
        return withValidForm(context = state) {

            // Validation and throwIfInvalid come before the field's data is read, so the cast and
            // the repository call are only reached after the validity check.
            val formData = validate(bridge.form)
            throwIfInvalid()
            // The single form field's data is taken as a String and sent as the code.
            val securityCode = formData.data as String

            // Suspends on the repository call, keyed by the id of the details response.
            val checkResponse = blikRepository.acceptTransferByCode(response.id, securityCode)

            // Same lookup as the mapper: the contact's full account number if present, else its
            // name, or null when the phone matches no contact.
            createSummary(
                checkResponse = checkResponse,
                contactName = contactsSource.findContact(response.phone.whole)?.let { it.accountNumber?.fullNumber ?: it.name }

            )
        }
    }

    /**
     * Fields come from the check response, not the original details. hideRetryButton only mirrors the
     * contactsAvailable flag.
     */
    private fun createSummary(checkResponse: BlikReceivedTransferCheckResponse, contactName: String?): AcceptSummaryModel {
        return checkResponse.run {
            AcceptSummaryModel(
                transferId = id,
                phoneNumber = phoneNumber,
                amount = amount,
                title = title,
                contactName = contactName,
                senderName = senderName,
                hideRetryButton = contactsAvailable
            )
        }
    }
}
