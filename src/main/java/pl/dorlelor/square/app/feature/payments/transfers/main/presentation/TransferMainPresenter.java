/*
 * Shared parent type for several transfer presenters; it adds nothing to CommonItem.
 */
package pl.dorlelor.square.app.feature.payments.transfers.main.presentation;

import pl.dorlelor.square.app.common.domain.CommonItem;

public interface TransferMainPresenter extends CommonItem {
}
