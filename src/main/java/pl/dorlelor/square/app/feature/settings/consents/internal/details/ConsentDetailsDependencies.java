/*
 * Supplies the consent details screen with lifecycle and texts, a ConsentDetailSections router in
 * place of navigation, and a Placeholder-based ConsentDetailsState factory.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal.details;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ConsentDetailsDependencies extends LifecycleOwner {

    RichText getTexts();

    ConsentDetailSections getRouter();

    ConsentDetailsState createPresenter(Placeholder placeholder);
}
