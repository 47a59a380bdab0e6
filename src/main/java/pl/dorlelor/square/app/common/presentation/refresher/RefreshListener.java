package pl.dorlelor.square.app.common.presentation.refresher;

import pl.dorlelor.square.app.common.presentation.ActionPresentation;

/**
 *  Typeless ActionPresentation
 */
public interface RefreshListener extends ActionPresentation {
    /**
     * The result is untyped, so implementations must cast it to whatever type they expect.
     */
    void onRefresh(Object result);

    /**
     * The refresher's state holder (its domain result), under the name the presenters read it by.
     */
    default pl.dorlelor.square.app.common.domain.StateHolder refreshState() {
        return getDomainResult();
    }

    /** The same, read as a property (refresher.refreshState). */
    default pl.dorlelor.square.app.common.domain.StateHolder getRefreshState() {
        return getDomainResult();
    }
}
