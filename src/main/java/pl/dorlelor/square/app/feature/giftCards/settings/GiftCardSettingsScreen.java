/*
 * Contract for a lifecycle-bound settings screen that supplies its title and settings model and
 * builds a contact option from a placeholder.
 */
package pl.dorlelor.square.app.feature.giftCards.settings;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface GiftCardSettingsScreen extends LifecycleOwner {

    RichText getTitle();

    GiftCardsSettingsModel getModel();

    ContactOption createOption(Placeholder placeholder);
}
