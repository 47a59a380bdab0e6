/*
 * Makes a VAT transfers screen a TransferMainPresenter without adding members of its own.
 */
package pl.dorlelor.square.app.feature.payments.transfers.vat.presentation;

import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter;

public interface VatTransfersScreen extends TransferMainPresenter {
}
