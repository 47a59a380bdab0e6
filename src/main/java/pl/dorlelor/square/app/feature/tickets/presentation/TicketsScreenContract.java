/*
 * Contract for the lifecycle-bound tickets screen with action presentation; it gives the title and
 * the menu's tab selection state.
 */
package pl.dorlelor.square.app.feature.tickets.presentation;

import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.TabSelection;

public interface TicketsScreenContract extends LifecycleOwner, ActionPresentation {
    RichText getTitle();
    TabSelection getMenuState();
}
