/*
 * Declares no members of its own; it only gives TransferMainPresenter a domestic name.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation;

import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter;

public interface DomesticTransferContract extends TransferMainPresenter {

}
