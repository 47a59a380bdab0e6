/*
 * Presenter type for tax transfers; it only inherits the shared transfer presenter contract.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation;

import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter;

public interface TaxTransferPresenter extends TransferMainPresenter {
}
