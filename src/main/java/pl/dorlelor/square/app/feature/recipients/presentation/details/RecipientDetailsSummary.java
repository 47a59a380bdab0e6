/*
 * Marker type for the recipient details summary, adding nothing beyond SummaryPresenter.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.details;

import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter;

public interface RecipientDetailsSummary extends SummaryPresenter {
}
