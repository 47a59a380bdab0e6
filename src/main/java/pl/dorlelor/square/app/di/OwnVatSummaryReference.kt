/*
 * Converts an OwnVatTransferSummary into its OwnVatTransferSummaryPresentation by delegating to
 * appComponent.ownVatTransferSummaryPresentation. invoke and the private helper add no logic of
 * their own, so the component decides how the presentation is built.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.authorization.presentation.transfer.OwnVatTransferSummaryPresentation
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferSummary

class OwnVatSummaryReference(
    private val appComponent: AppComponent,
) : (OwnVatTransferSummary) -> OwnVatTransferSummaryPresentation {

    override operator fun invoke(summary: OwnVatTransferSummary): OwnVatTransferSummaryPresentation {
        return ownVatSummaryPresentationFor(summary)
    }

    private fun ownVatSummaryPresentationFor(summary: OwnVatTransferSummary): OwnVatTransferSummaryPresentation {
        return appComponent.ownVatTransferSummaryPresentation(summary)
    }
}
