/*
 * Supplies the eight fixed texts of one channel status screen from the active().current()
 * translations, with the subtitle and warning from its notice() part and the action label from
 * active() itself. Each of the eight is read once, when an instance is built, and its getter then
 * returns that same value. getAuthorizationMessage and getScreenTitle are different: they read the
 * internet channel's translations again on every call.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider;

import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class ActiveChannelTextProvider implements ChannelStatusTextProvider {
    /**
     * Field initializers run in declaration order while the constructor runs, so an instance keeps
     * the texts it read then and no getter reads them again.
     */
    private final RichText title = Translations.SettingsTranslations.INSTANCE.channelStatus().active().current().title();
    private final RichText subtitle = Translations.SettingsTranslations.INSTANCE.channelStatus().active().current().notice().subtitle();
    private final RichText description = Translations.SettingsTranslations.INSTANCE.channelStatus().active().current().description();
    private final RichText warningText = Translations.SettingsTranslations.INSTANCE.channelStatus().active().current().notice().warning();

    private final RichText linkText = Translations.SettingsTranslations.INSTANCE.channelStatus().active().current().link();

    /**
     * Read from active() rather than active().current(), so PendingChannelTextProvider gets the
     * same action label.
     */
    private final RichText actionLabel = Translations.SettingsTranslations.INSTANCE.channelStatus().active().actionLabel();

    private final RichText footerText = Translations.SettingsTranslations.INSTANCE.channelStatus().active().current().footer();

    private final RichText helpText = Translations.SettingsTranslations.INSTANCE.channelStatus().active().current().help();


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
     * The PIN prompt of the status change (TextProviderFactory picks this provider when internet banking is active, so the change turns it off).
     */
    @Override
    public RichText getAuthorizationMessage() {
        // Reads turnOff, where PendingChannelTextProvider reads turnOn of the same internet
        // channel, so the two providers give opposite confirmation prompts.
        return Translations.SettingsTranslations.INSTANCE.getChannelStatus().getInternetChannel().getTurnOff().getConfirmationMessage();
    }

    @Override
    public RichText getScreenTitle() {
        // Reads the same internet channel path as PendingChannelTextProvider, so both providers
        // give the screen the same title.
        return Translations.SettingsTranslations.INSTANCE.getChannelStatus().getInternetChannel().getScreenTitle();
    }
}
