/*
 * Declares a legal note view that is a LifecycleOwner and supplies a rich-text title and a
 * GuardedTask.
 */
package pl.dorlelor.square.app.feature.legalNote.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface LegalNoteContract extends LifecycleOwner {

    RichText getTitle();

    GuardedTask getLegalNote();
}
