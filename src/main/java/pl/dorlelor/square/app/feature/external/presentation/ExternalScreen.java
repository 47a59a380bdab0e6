/*
 * Combines lifecycle ownership with redirect handling for the external screen. Alongside the
 * redirect decisions, title and bottom bar it inherits, it exposes its items as a guarded task and
 * a footer dialog, and builds a per-item service action from an id. Permission requests are also
 * routed through it.
 */
package pl.dorlelor.square.app.feature.external.presentation;

import pl.dorlelor.square.app.common.apppermissions.AppPermission;
import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.DialogPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.external.redirect.ExternalRedirectHandler;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.lib.Callback2;

public interface ExternalScreen extends LifecycleOwner, ExternalRedirectHandler {
    /**
     * The method returns nothing, so the outcome of the permission request reaches the caller only
     * through the given listener.
     */
    void requestPermissions(AppPermission permission, Callback2 listener);
    GuardedTask getItems();
    ExternalServiceAction createPresenter(Placeholder id);
    DialogPresentation getFooter();
}
