/*
 * Deposit details screen that acts as a pager page and a DepositDetailsView, and exposes its form
 * state holder.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.details;

import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.PagerState;

public interface DepositDetailsScreen extends LifecycleOwner, DepositDetailsView, PagerState.Page {
    StateHolder getFormState();
}
