/*
 * Presenter contract for a benefits details screen: it joins ActionPresentation and LifecycleOwner
 * and adds a guarded resource task, a rich-text header and a way to build a DetailsRoute from a
 * Placeholder.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface BenefitsDetailsPresenter extends ActionPresentation, LifecycleOwner {

    GuardedTask getResource();

    RichText getHeader();

    DetailsRoute createScreen(Placeholder next);

}
