/*
 * Contract for the notifications tab screen. It owns a lifecycle, presents actions, and exposes
 * toolbar text and a guarded task holding its state.
 */
package pl.dorlelor.square.app.feature.notifications;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

/**
 * Widok zakładki ogłoszeń aplikacji mobilnej
 */
public  interface NotificationsScreen extends LifecycleOwner, ActionPresentation {

    RichText getToolbar();
    public GuardedTask getState();
}
