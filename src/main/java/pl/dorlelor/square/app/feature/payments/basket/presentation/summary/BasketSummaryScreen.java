/*
 * Reuses the authorization SummaryPresenter contract as the basket summary screen and adds nothing
 * to it.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.summary;

import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter;

public interface BasketSummaryScreen extends SummaryPresenter {
}
