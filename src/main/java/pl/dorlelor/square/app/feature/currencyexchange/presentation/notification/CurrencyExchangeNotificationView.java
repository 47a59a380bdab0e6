/*
 * Declares what the currency-exchange notification screen offers its presenter: an agreement
 * presenter, two GuardedTask handles and a pair of form-view accessors. It joins
 * ActionPresentation and LifecycleOwner, so an implementer carries both contracts as well as these
 * five methods.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.notification;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter;
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form.NotificationFormView;
import pl.dorlelor.square.app.widget.Placeholder;

public interface CurrencyExchangeNotificationView extends ActionPresentation, LifecycleOwner {

    AgreementPresenter getAgreementView();

    GuardedTask getCurrencyFlow(Placeholder placeholder);

    GuardedTask getLoadingState();

    /**
     * Only this form accessor takes a Placeholder; getFormView returns the same type without one.
     */
    NotificationFormView createFormView(Placeholder placeholder);

    NotificationFormView getFormView();
}
