package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.StatusCard

/**
 * Account summary together with its transfers, which may be empty.
 */
data class BundleDetailsModel(
    val summary: AccountNumberModel,
    val transfers: List<AmountTransfer>,
) {
    /** The summary row and the transfers under the names the bundle screens read them by. */
    val header get() = summary
    val items get() = transfers
}

/** One transfer of the bundle, shown as a status card (DescriptionThree). */
typealias AmountTransfer = StatusCard

/** The bundle's details as the bundle screens name them. */
typealias BundleDetails = BundleDetailsModel
