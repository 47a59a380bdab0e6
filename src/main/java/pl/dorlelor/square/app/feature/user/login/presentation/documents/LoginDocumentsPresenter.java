/*
 * Declares a presenter that builds a documents action for a placeholder and exposes a guarded
 * documents task, the button text and a title placeholder.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.documents;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface LoginDocumentsPresenter extends LifecycleOwner {

    DocumentsAction createDocumentsState(Placeholder placeholder);

    GuardedTask getDocumentsAction();

    RichText getDocumentsButton();

    Placeholder getDocumentsTitle();
}
