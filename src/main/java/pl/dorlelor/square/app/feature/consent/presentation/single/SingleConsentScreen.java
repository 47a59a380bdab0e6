/*
 * Consent screen contract for one editable consent, with a state task and an editable model
 * exposed under the name getBundleSummary.
 */
package pl.dorlelor.square.app.feature.consent.presentation.single;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.feature.consent.presentation.SingleEditableConsentModel;
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentBaseScreen;

public interface SingleConsentScreen extends ConsentBaseScreen {
    GuardedTask getSingleConsentState();

    SingleEditableConsentModel getBundleSummary();
}
