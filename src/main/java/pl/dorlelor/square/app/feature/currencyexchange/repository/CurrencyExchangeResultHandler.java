/*
 * Pairs an EventBus for outcomes with an onError callback for exceptions.
 */
package pl.dorlelor.square.app.feature.currencyexchange.repository;

import pl.dorlelor.square.app.common.domain.EventBus;

public interface CurrencyExchangeResultHandler {

    EventBus getOutcome();

    void onError(Exception e);
}
