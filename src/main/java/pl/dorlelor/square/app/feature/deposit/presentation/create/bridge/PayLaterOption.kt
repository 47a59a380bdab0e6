package pl.dorlelor.square.app.feature.deposit.presentation.create.bridge

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

/**
 * The pay-later entry of the deposit's source product picker: the deposit is paid later from
 * accountNumber, in currency when one is known.
 */
class PayLaterOption(
    val accountNumber: AccountNumber? = null,
    val currency: Currency? = null,
    override val accountName: String = "",
) : SerializableLabel
