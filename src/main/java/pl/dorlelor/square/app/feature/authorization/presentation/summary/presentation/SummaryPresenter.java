/*
 * Declares a lifecycle-bound presenter for the authorization summary screen. It builds a summary
 * action for a given placeholder and exposes the current summary model as its state.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel;
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction;
import pl.dorlelor.square.app.widget.Placeholder;

/**
 * <b>Summary Presenter</b>.
 */
public interface SummaryPresenter extends LifecycleOwner {

    SummaryAction createSummary(Placeholder placeholder);

    ProcessSummaryModel getState();
}
