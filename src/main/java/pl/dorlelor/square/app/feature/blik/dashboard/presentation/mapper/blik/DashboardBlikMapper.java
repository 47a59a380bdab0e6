package pl.dorlelor.square.app.feature.blik.dashboard.presentation.mapper.blik;

import pl.dorlelor.square.app.widget.blik.BlikCodeItem;

/**
 * Provides the BLIK code item states for the dashboard.
 */
public interface DashboardBlikMapper {

    /**
     * Item for the logged-out state.
     */
    public BlikCodeItem loggedOut();

    /**
     * Item for the logged-in state.
     */
    public BlikCodeItem loggedIn();
    
}
