/*
 * Document detail screen that is also a pager page, exposing a title, a picker, and createEditor
 * mapping an option to a DocumentDetailAction.
 */
package pl.dorlelor.square.app.feature.document.detail;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.PagerState;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface DocumentDetailScreen extends LifecycleOwner, PagerState.Page {
    GuardedTask getTitle();

    RichText getPicker();

    DocumentDetailAction createEditor(Placeholder option);
}
