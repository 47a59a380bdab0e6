package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider;

import pl.dorlelor.square.app.widget.RichText;

/**
 * Getters may return null, since each channel state leaves some text slots empty.
 */
public interface ChannelStatusTextProvider {
    RichText getTitle();

    RichText getDescription();

    RichText getWarningText();

    RichText getHelpText();

    RichText getLinkText();

    RichText getFooterText();

    RichText getActionLabel();

    RichText getSubtitle();

    /**
     * The authorization prompt of the status change: the channel's turn on or turn off confirmation message.
     */
    RichText getAuthorizationMessage();

    /**
     * The status screen's title: the name of the provider's channel.
     */
    RichText getScreenTitle();
}
