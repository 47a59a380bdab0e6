/*
 * Declares the rate screen's contract: three parts each built in a given Placeholder (rate
 * summary, account picker and rate details) and one loading GuardedTask. Like the other screen
 * views it joins ActionPresentation and LifecycleOwner, but it has no form or agreement accessor.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.account.presentation.AccountScreen;
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen;
import pl.dorlelor.square.app.widget.Placeholder;

public interface CurrencyExchangeRateView extends ActionPresentation, LifecycleOwner {

    RateSummaryView getRateSummary(Placeholder placeholder);

    AccountScreen getAccountPicker(Placeholder placeholder);

    ExternalScreen getRateDetails(Placeholder placeholder);

    GuardedTask getLoadingState();
}
