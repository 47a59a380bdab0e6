/*
 * Screen contract that combines lifecycle ownership with ActionPresentation and exposes a header
 * RichText and a strings GuardedTask alongside its presenter factory.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.list;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

/**
 * Same shape as InactiveCardListScreen, but createPresenter yields a MobilePaymentListAction.
 */
public interface CardListScreen2 extends LifecycleOwner, ActionPresentation {
    /**
     * The Placeholder is the only input the presenter factory receives.
     */
    MobilePaymentListAction createPresenter(Placeholder placeholder);

    RichText getHeader();

    GuardedTask getStrings();
}
