/*
 * Presenter type for own VAT transfers; it only inherits the shared transfer presenter contract.
 */
package pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation;

import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter;

public interface OwnVatTransferPresenter extends TransferMainPresenter {
}
