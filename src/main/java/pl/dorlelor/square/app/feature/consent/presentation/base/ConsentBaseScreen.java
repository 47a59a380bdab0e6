/*
 * Common base for consent screens: a lifecycle-owning presentation contract that exposes read-only
 * consent state, a consent action built from placeholder parameters, and dialog presentation for
 * consent actions.
 */
package pl.dorlelor.square.app.feature.consent.presentation.base;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.DialogPresentation;
import pl.dorlelor.square.app.common.presentation.PresentationContract;
import pl.dorlelor.square.app.widget.Placeholder;

public interface ConsentBaseScreen extends PresentationContract, pl.dorlelor.square.app.common.presentation.LifecycleOwner {
    ReadOnlyStateHolder getConsentState();

    ConsentAction getConsentDetails(Placeholder parameters);

    DialogPresentation getConsentActions();
}
