/*
 * Screen contract for editing how often deposit interest is paid, exposing a picker plus title and
 * description tasks.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface InterestPaymentFrequencyScreen extends LifecycleOwner {
    RichText getPicker();

    GuardedTask getTitle();

    GuardedTask getDescription();
}
