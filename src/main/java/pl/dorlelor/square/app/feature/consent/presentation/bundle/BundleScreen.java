/*
 * Consent screen contract for one bundle item, exposing read-only state instead of a guarded task,
 * plus its details model, on top of the consent base.
 */
package pl.dorlelor.square.app.feature.consent.presentation.bundle;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.PresentationContract;
import pl.dorlelor.square.app.feature.consent.presentation.BundleDetailsConsentModel;
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentBaseScreen;

public interface BundleScreen extends ConsentBaseScreen {
    ReadOnlyStateHolder getBundleState();

    BundleDetailsConsentModel getBundleDetails();
}
