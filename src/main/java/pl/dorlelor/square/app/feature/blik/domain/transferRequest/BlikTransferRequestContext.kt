/*
 * Groups the inputs for a BLIK transfer request into one holder.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.contacts.PhoneContactList

/**
 * Only details is non-null; callers must still pass contact and limit explicitly.
 */
class BlikTransferRequestContext(
    val details: BlikDetailsResponse,
    val contact: PhoneContactList?,
    val limit: BlikLimitsResponse.BlikTransferRequestLimit?
)
