/*
 * Declares a lifecycle-bound presenter for the banner details screen. It exposes toolbar text, a
 * read-only holder for the banner content and a close task, and builds the details state for a
 * placeholder.
 */
package pl.dorlelor.square.app.feature.banner.details.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface BannerDetailsPresenter extends LifecycleOwner {

    RichText getToolbar();

    ReadOnlyStateHolder getBannerContent();

    BannerDetailsState createPresenter(Placeholder placeholder);

    GuardedTask getCloseAction();
}
