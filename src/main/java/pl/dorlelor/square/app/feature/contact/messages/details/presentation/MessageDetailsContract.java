/*
 * Contract for a lifecycle-bound pager page: it builds a MessageDetailsRoute from a Placeholder
 * and exposes RichText for its toolbar and a GuardedTask for its content.
 */
package pl.dorlelor.square.app.feature.contact.messages.details.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.PagerState;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface MessageDetailsContract extends LifecycleOwner, PagerState.Page {

    MessageDetailsRoute createPresenter(Placeholder placeholder);

    RichText getToolbar();

    GuardedTask getContent();

}
