/*
 * Document list screen contract with form state, title and picker; for a chosen option it yields a
 * documents task through getDocuments or an action through createEditor.
 */
package pl.dorlelor.square.app.feature.document.list;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface DocumentListScreen extends LifecycleOwner {
    StateHolder getFormState();

    GuardedTask getTitle();

    RichText getPicker();

    GuardedTask getDocuments(Placeholder option);

    DocumentListAction createEditor(Placeholder option);
}
