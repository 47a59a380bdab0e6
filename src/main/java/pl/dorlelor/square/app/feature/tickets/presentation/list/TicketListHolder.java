package pl.dorlelor.square.app.feature.tickets.presentation.list;

import pl.dorlelor.square.app.common.domain.FlowFactory;
import pl.dorlelor.square.app.common.domain.StateHolder;

/**
 * The state starts as null, so readers must handle the state before any value is set.
 */
public final class TicketListHolder {
    private final StateHolder state = FlowFactory.INSTANCE.createReadOnlyValue(null);

    public final StateHolder getState() {
        return this.state;
    }

    /** The same state, under the name the list view model reads it by. */
    public final StateHolder stateHolder() {
        return this.state;
    }
}
