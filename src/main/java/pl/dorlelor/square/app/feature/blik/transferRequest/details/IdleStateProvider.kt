/*
 * Supplies the close-details navigation as a fixed fallback result.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.details

internal object IdleStateProvider : () -> TransferRequestNavigation.CloseDetails {
    override fun invoke() = TransferRequestNavigation.CloseDetails
}
