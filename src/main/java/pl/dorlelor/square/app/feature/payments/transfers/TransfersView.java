/*
 * Declares a transfers screen with a lifecycle that exposes its load task guard and a
 * TransferTitleProvider presenter.
 */
package pl.dorlelor.square.app.feature.payments.transfers;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface TransfersView extends ActionPresentation, LifecycleOwner {

    GuardedTask getLoadState();

    TransferTitleProvider getPresenter();
}
