package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter;

/**
 * Builds the presentation that follows an accepted agreement (the parking activation's agreement step resumes with it).
 */
public interface PresentationFactory2 {
    AgreementPresenter createNextPresentation();
}
