/*
 * Entry parameters for BLIK activation; with no arguments, nothing is preselected and the flow is
 * not marked as started from a BLIK process.
 */
package pl.dorlelor.square.app.feature.blik.activation.presentation

import pl.dorlelor.square.app.feature.account.domain.AccountNumber

data class BlikActivationEntryModel(

    val preSelectedSource: AccountNumber? = null,
    val isStartedFromBlikProcess: Boolean = false,

)
