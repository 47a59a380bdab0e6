/*
 * Supplies the channel settings screen with lifecycle, texts, navigation, and a factory that
 * builds a ChannelOutput from a Placeholder.
 */
package pl.dorlelor.square.app.feature.settings.security.channel;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ChannelDependencies extends LifecycleOwner {

    RichText getTexts();

    GuardedTask getNavigation();

    ChannelOutput createPresenter(Placeholder placeholder);
}
