/*
 * Lifecycle-owning credentials recovery view: it turns placeholders into RecoveryAction values and
 * exposes the RecoverySectionModel content and the toolbar RichText.
 */
package pl.dorlelor.square.app.feature.activation.credentialsrecovery;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface CredentialsRecoveryView extends LifecycleOwner {
    RecoveryAction createAction(Placeholder placeholder);

    RecoverySectionModel getContent();

    RichText getToolbar();
}
