/*
 * Archived sent-request screen contract: a lifecycle owner and action presentation that exposes a
 * guarded state task.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList.archive;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface ArchivedSentRequestView extends LifecycleOwner, ActionPresentation {

    GuardedTask getState();

    /**
     * Turns the go-back placeholder into the archive event object.
     */
    ArchiveEvent createRouter(Placeholder goBack);
}
