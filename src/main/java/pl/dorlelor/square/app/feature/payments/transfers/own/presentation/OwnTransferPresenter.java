/*
 * Presenter type for own transfers; it only inherits the shared transfer presenter contract.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation;

import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter;

public interface OwnTransferPresenter extends TransferMainPresenter {
}
