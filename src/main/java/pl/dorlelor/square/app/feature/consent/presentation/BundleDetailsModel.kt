package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.widget.AccountNumberModel

/**
 * Account summary together with its transfers, which may be empty.
 */
data class BundleDetailsModel(
    val summary: AccountNumberModel,
    val transfers: List<AmountTransfer>,
)
