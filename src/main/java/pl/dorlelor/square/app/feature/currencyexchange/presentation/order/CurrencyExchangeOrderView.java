/*
 * Declares the order screen's contract towards its presenter, shaped like the notification view:
 * an agreement presenter, a loading GuardedTask and create/get form accessors. It has
 * getAmountFlow where that view has a currency flow, and OrderFormView as the form type.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.order;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter;
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form.OrderFormView;
import pl.dorlelor.square.app.widget.Placeholder;

public interface CurrencyExchangeOrderView extends ActionPresentation, LifecycleOwner {

    AgreementPresenter getAgreementView();

    GuardedTask getAmountFlow(Placeholder placeholder);

    GuardedTask getLoadingState();

    OrderFormView createFormView(Placeholder placeholder);

    OrderFormView getFormView();
}
