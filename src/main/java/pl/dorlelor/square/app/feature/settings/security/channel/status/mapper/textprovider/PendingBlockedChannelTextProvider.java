/*
 * Supplies status screen texts from the blocked().pending() translations. The title and help text
 * are null, so getTitle and getHelpText always return null. The action label is read from
 * blocked() and the authorization message comes from the mobile channel's turnOn branch. Six texts
 * are captured once at construction. The authorization message and screen title are read again on
 * every call.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider;

import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class PendingBlockedChannelTextProvider implements ChannelStatusTextProvider {
    /**
     * Always null: the pending branch supplies no title, so the screen must render without one.
     */
    private final RichText title = null;
    private final RichText subtitle = Translations.SettingsTranslations.INSTANCE.channelStatus().blocked().pending().notice().subtitle();
    private final RichText description = Translations.SettingsTranslations.INSTANCE.channelStatus().blocked().pending().description();

    private final RichText warningText = Translations.SettingsTranslations.INSTANCE.channelStatus().blocked().pending().notice().warning();

    private final RichText linkText = Translations.SettingsTranslations.INSTANCE.channelStatus().blocked().pending().link();

    /**
     * Read from blocked() and not from blocked().pending(), so this label equals the one
     * BlockedChannelTextProvider returns.
     */
    private final RichText actionLabel = Translations.SettingsTranslations.INSTANCE.channelStatus().blocked().actionLabel();

    private final RichText footerText = Translations.SettingsTranslations.INSTANCE.channelStatus().blocked().pending().footer();

    /**
     * Always null, so getHelpText gives callers nothing to show for this status.
     */
    private final RichText helpText = null;


    @Override
    public RichText getTitle() {
        return title;
    }

    @Override
    public RichText getSubtitle() {
        return subtitle;
    }

    @Override
    public RichText getDescription() {
        return description;
    }

    @Override
    public RichText getWarningText() {
        return warningText;
    }

    @Override
    public RichText getHelpText() {
        return helpText;
    }

    @Override
    public RichText getLinkText() {
        return linkText;
    }

    @Override
    public RichText getActionLabel() {
        return actionLabel;
    }

    @Override
    public RichText getFooterText() {
        return footerText;
    }

    /**
     * The PIN prompt of the status change (TextProviderFactory picks this provider when mobile banking is not active, so the change turns it on).
     */
    @Override
    public RichText getAuthorizationMessage() {
        // turnOn of the mobile channel, the opposite of the turnOff message in
        // BlockedChannelTextProvider.
        return Translations.SettingsTranslations.INSTANCE.getChannelStatus().getMobileChannel().getTurnOn().getConfirmationMessage();
    }

    @Override
    public RichText getScreenTitle() {
        return Translations.SettingsTranslations.INSTANCE.getChannelStatus().getMobileChannel().getScreenTitle();
    }
}
