/*
 * Supplies the channel status screen with lifecycle, texts, a StatusSections router, and a factory
 * that builds a ChannelStatusResult from a Placeholder.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ChannelStatusDependencies extends LifecycleOwner {

    RichText getTexts();

    StatusSections getRouter();

    ChannelStatusResult createPresenter(Placeholder placeholder);
}
