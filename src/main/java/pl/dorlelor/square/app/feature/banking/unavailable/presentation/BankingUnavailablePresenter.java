/*
 * Declares a lifecycle-bound presenter that exposes the model for the banking-unavailable screen.
 */
package pl.dorlelor.square.app.feature.banking.unavailable.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface BankingUnavailablePresenter extends LifecycleOwner {

    BankingUnavailableModel getView();
}
