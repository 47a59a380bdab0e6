/*
 * Builds the external service screen from an ExternalServicePresentationModel;
 * AppPresentationFactory2.createExternalService forwards here.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen;
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel;

public interface ExternalPresentationFactory {
    ExternalScreen createExternalPresentation(ExternalServicePresentationModel externalServicePresentationModel);
}
