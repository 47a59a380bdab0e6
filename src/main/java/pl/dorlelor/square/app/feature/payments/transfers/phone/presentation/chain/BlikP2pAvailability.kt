/*
 * Treats BLIK P2P as available for a phone status only when the status allows it and the number is
 * not the user's own.
 */
package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.chain

import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusResponse

internal fun PhoneNumberStatusResponse.Status.isBlikP2pAvailable() =
    canUseBlikP2p() && !isOwnPhone
