package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.summary;

import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter;

/**
 * Widok wirtualnej karty.
 */
public interface VirtualCardSummaryView extends SummaryPresenter {

}
