/*
 * Consent screen contract for an agreement summary, adding a state task, an agreed flag and
 * summary details to the shared consent base.
 */
package pl.dorlelor.square.app.feature.consent.presentation.agreement;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.feature.consent.presentation.AgreementSummaryState;
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentBaseScreen;

public interface AgreementScreen extends ConsentBaseScreen {
    GuardedTask getAgreementState();

    boolean isAgreed();

    AgreementSummaryState getAgreementDetails();
}
