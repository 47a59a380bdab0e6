/*
 * Gives the rate-app screen its model and builds a rate action for each action id, under lifecycle
 * ownership.
 */
package pl.dorlelor.square.app.feature.feedback.rate.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.feedback.rate.presentation.model.RateAppModel;
import pl.dorlelor.square.app.widget.Placeholder;

public interface FeedbackRateScreen extends LifecycleOwner {

    RateAppModel getModel();

    RateAppAction createPresenter(Placeholder rateActionId);
}
