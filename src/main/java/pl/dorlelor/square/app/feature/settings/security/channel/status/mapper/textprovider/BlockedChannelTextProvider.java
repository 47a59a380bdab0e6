/*
 * Supplies the status screen texts from the blocked().current() translations, except the subtitle
 * and warning text, which are null. getSubtitle and getWarningText therefore always return null,
 * and whatever renders this provider must accept a missing value for them. The other six texts are
 * read once at construction. The authorization message and screen title are read again on each
 * call from the mobile channel's translations.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider;

import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class BlockedChannelTextProvider implements ChannelStatusTextProvider {
    private final RichText title = Translations.SettingsTranslations.INSTANCE.channelStatus().blocked().current().title();
    /**
     * Always null: unlike the active and disabled providers, this one makes no notice() lookup, so
     * getSubtitle has nothing to return.
     */
    private final RichText subtitle = null;

    private final RichText description = Translations.SettingsTranslations.INSTANCE.channelStatus().blocked().current().description();
    /**
     * Always null for the same reason, so getWarningText never yields a notice warning here.
     */
    private final RichText warningText = null;

    private final RichText linkText = Translations.SettingsTranslations.INSTANCE.channelStatus().blocked().current().link();

    /**
     * Read from blocked() and not from its current() part, so PendingBlockedChannelTextProvider
     * shows the same action label.
     */
    private final RichText actionLabel = Translations.SettingsTranslations.INSTANCE.channelStatus().blocked().actionLabel();

    private final RichText footerText = Translations.SettingsTranslations.INSTANCE.channelStatus().blocked().current().footer();

    private final RichText helpText = Translations.SettingsTranslations.INSTANCE.channelStatus().blocked().current().help();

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
     * The PIN prompt of the status change (TextProviderFactory picks this provider when mobile banking is active, so the change turns it off).
     */
    @Override
    public RichText getAuthorizationMessage() {
        // turnOff here, against turnOn in PendingBlockedChannelTextProvider; both read the mobile
        // channel.
        return Translations.SettingsTranslations.INSTANCE.getChannelStatus().getMobileChannel().getTurnOff().getConfirmationMessage();
    }

    @Override
    public RichText getScreenTitle() {
        // Read again on each call instead of being kept in a field like the texts above.
        return Translations.SettingsTranslations.INSTANCE.getChannelStatus().getMobileChannel().getScreenTitle();
    }
}
