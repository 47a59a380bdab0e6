/*
 * Consent screen contract for an editable agreement, adding an agreement state task and an
 * editable consent model to the shared consent base.
 */
package pl.dorlelor.square.app.feature.consent.presentation.agreement;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.feature.consent.presentation.AgreementEditableConsentModel;
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentBaseScreen;

public interface AgreementPresenter extends ConsentBaseScreen {
    GuardedTask getAgreementState();

    AgreementEditableConsentModel getAgreementDetails();
}
