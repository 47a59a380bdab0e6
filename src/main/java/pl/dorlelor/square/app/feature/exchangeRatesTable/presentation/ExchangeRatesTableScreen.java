/*
 * Exposes the exchange rates screen's title as rich text and its rates as a guarded task, on top
 * of lifecycle ownership.
 */
package pl.dorlelor.square.app.feature.exchangeRatesTable.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface ExchangeRatesTableScreen extends LifecycleOwner{
    RichText getTitle();
    GuardedTask getRates();
}
