/*
 * Exposes the transaction form's parts to its presenter: an agreement presenter, from-currency and
 * to-currency pickers, a summary and a rate-details screen each built in a Placeholder, and a
 * loading GuardedTask. It also has showResult, the only void method here, which hands a
 * TransactionTabConfiguration to the view.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter;
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen;
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView;
import pl.dorlelor.square.app.widget.Placeholder;

public interface TransactionFormView2 extends LifecycleOwner {

    AgreementPresenter getAgreementView();

    SinglePickerView getFromCurrencyPicker();

    SinglePickerView getToCurrencyPicker();

    FormAction createSummary(Placeholder placeholder);

    ExternalScreen getRateDetails(Placeholder placeholder);

    GuardedTask getLoadingState();

    void showResult(TransactionTabConfiguration configuration);
}
