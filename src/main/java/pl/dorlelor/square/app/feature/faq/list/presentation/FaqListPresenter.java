/*
 * Gives the FAQ list screen a rich-text title, its items as a guarded task, and a list action
 * built for each FAQ id, under lifecycle ownership.
 */
package pl.dorlelor.square.app.feature.faq.list.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.Placeholder;

public interface FaqListPresenter extends LifecycleOwner {
    RichText getTitle();
    GuardedTask getItems();
    FaqListAction createPresenter(Placeholder faqId);
}
