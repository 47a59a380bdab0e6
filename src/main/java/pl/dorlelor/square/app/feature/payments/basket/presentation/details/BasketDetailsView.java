/*
 * A pager page for basket details that owns a lifecycle and exposes the nested edit screen,
 * guarded tasks for the total and subtotal, and a DialogPresentation used as its navigator.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.details;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.DialogPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.BasketEditScreen;
import pl.dorlelor.square.app.widget.PagerState;

public interface BasketDetailsView extends LifecycleOwner, PagerState.Page {
    BasketEditScreen getEditScreen();

    GuardedTask getTotal();

    GuardedTask getSubtotal();

    DialogPresentation getNavigator();
}
