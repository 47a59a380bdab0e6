/*
 * Declares an insurance list view that is a LifecycleOwner. It exposes a list model and builds an
 * action from a placeholder.
 */
package pl.dorlelor.square.app.feature.insurance.list;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface InsuranceListContract extends LifecycleOwner {

    InsuranceListModel getSchedule();

    InsuranceListAction createContent(Placeholder placeholder);
}
