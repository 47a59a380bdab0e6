package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

interface TransferParams {


    val recipient: RecipientDetails?

    val accountNumber: AccountNumber?

    val product: BaseProduct

    /**
     * Implementations that rely on this default report no phone number, so callers get null.
     */
    val phoneNumber: PhoneNumber? get() = null

    val description: String?

    val title: String?

    val reference: String?
}
