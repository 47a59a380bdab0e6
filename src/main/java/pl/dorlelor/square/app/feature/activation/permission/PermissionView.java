/*
 * Lifecycle-owning permission view: it maps placeholders to PermissionNavigation and exposes the
 * PermissionScreenState content.
 */
package pl.dorlelor.square.app.feature.activation.permission;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface PermissionView extends LifecycleOwner {
    PermissionNavigation createAction(Placeholder placeholder);

    PermissionScreenState getContent();
}
