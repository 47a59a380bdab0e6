/*
 * Screen contract that combines lifecycle ownership with ActionPresentation; createPresenter turns
 * a Placeholder into an InactiveCardListEvent, alongside a header RichText and a strings
 * GuardedTask.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface InactiveCardListScreen extends LifecycleOwner, ActionPresentation {
    InactiveCardListEvent createPresenter(Placeholder placeholder);

    RichText getHeader();

    GuardedTask getStrings();
}
