/*
 * Consent screen contract for a single consent summary, adding a state task, an accepted flag and
 * summary details to the shared consent base.
 */
package pl.dorlelor.square.app.feature.consent.presentation.single;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.feature.consent.presentation.SingleSummaryConsentModel;
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentBaseScreen;

public interface SingleConsentDetailScreen extends ConsentBaseScreen {
    GuardedTask getSingleConsentState();

    boolean isConsentAccepted();

    SingleSummaryConsentModel getSingleConsentDetails();
}
