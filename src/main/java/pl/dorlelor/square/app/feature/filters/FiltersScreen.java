/*
 * Gives the filters screen a title, its filter results list and a filter event built for each id,
 * under lifecycle ownership.
 */
package pl.dorlelor.square.app.feature.filters;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.Placeholder;

public interface FiltersScreen extends LifecycleOwner {
    FilterEvent createPresenter(Placeholder id);
    RichText getTitle();
    FilterResultsList getFilters();
}
