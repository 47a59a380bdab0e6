/*
 * Contract for one proposal hub tab: it shows an error or creates a hub event from a placeholder.
 * It also exposes its tab listener model, its date picker and its tab state holder.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation.tab;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;
import pl.dorlelor.square.app.feature.proposals.hub.presentation.HubEvent;
import pl.dorlelor.square.app.widget.Placeholder;

public interface ProposalTabView extends LifecycleOwner {
    GuardedTask showTabError(Placeholder placeholder);

    HubEvent createTabItem(Placeholder placeholder);

    ProposalHubTabModel getTabListener();

    DatePickerView getDatePicker();

    StateHolder getTabState();
}
