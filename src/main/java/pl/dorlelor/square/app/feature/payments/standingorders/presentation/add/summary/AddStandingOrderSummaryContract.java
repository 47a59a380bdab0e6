/*
 * Declares no members of its own and only extends SummaryPresenter under a standing-order name.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.summary;

import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter;

public interface AddStandingOrderSummaryContract extends SummaryPresenter {
}
