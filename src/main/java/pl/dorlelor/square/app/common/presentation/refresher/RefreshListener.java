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
}
