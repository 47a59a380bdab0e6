/*
 * Contract for a lifecycle-bound screen exposing a rich-text title and its dashboard tab settings.
 */
package pl.dorlelor.square.app.feature.giftCards.dashboard;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface GiftCardDashboardScreen extends LifecycleOwner {

    RichText getTitle();

    DashboardTabs getSettings();
}
