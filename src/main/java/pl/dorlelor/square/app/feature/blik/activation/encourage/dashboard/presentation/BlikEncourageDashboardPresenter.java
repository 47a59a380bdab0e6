/*
 * Lifecycle-bound contract that gives the card holder state, a rich-text header and a
 * DashboardState built for a given Placeholder.
 */
package pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

/**
 * Presenter for Encourage dashboard.
 */
public interface BlikEncourageDashboardPresenter extends LifecycleOwner {

    CtaCardHolder getState();

    DashboardState buildScreen(Placeholder next);

    RichText getHeader();
}
