/*
 * Exposes the transaction summary's title text, its details state and two GuardedTask handles for
 * fee and total, under LifecycleOwner.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface TransactionSummaryView extends LifecycleOwner {

    RichText getTitle();

    TransactionSummaryState getDetails();

    GuardedTask getFee();

    GuardedTask getTotal();
}
