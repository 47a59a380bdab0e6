/*
 * Marker type for the add-recipient summary, adding nothing beyond SummaryPresenter.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add;

import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter;

public interface AddRecipientSummary extends SummaryPresenter {
}
