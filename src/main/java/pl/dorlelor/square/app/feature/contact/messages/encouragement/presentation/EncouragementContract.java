/*
 * Contract for a lifecycle-bound screen that builds an EncouragementAction from a Placeholder and
 * exposes RichText for its toolbar and a GuardedTask for its content.
 */
package pl.dorlelor.square.app.feature.contact.messages.encouragement.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface EncouragementContract extends LifecycleOwner {

    EncouragementAction createPresenter(Placeholder placeholder);

    RichText getToolbar();

    GuardedTask getContent();

}
