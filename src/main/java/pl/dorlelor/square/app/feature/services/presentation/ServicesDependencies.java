/*
 * Gathers what the services screen needs from one host object: lifecycle and action presentation
 * through the two extended interfaces, texts, navigation, and a factory that builds a CommonMarker
 * from a Placeholder.
 */
package pl.dorlelor.square.app.feature.services.presentation;

import pl.dorlelor.square.app.common.CommonMarker;
import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ServicesDependencies extends LifecycleOwner, ActionPresentation {

    RichText getTexts();

    GuardedTask getNavigation();

    CommonMarker createPresenter(Placeholder placeholder);
}
