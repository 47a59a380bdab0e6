/*
 * Supplies the eight status screen texts from the disabled().current() translations, with the
 * subtitle and warning from the notice() part and the action label from disabled() itself. Each is
 * captured once when the instance is built and then returned unchanged. The authorization message
 * and screen title are looked up on every call under the phone channel. Every getter except those
 * two returns a value fixed at construction.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider;

import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class DisabledChannelTextProvider implements ChannelStatusTextProvider {
    /**
     * Like the other captured texts, this keeps whatever the translation tree returned at
     * construction, so a new instance is needed to read it again.
     */
    private final RichText title = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().current().title();
    private final RichText subtitle = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().current().notice().subtitle();

    private final RichText description = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().current().description();
    private final RichText warningText = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().current().notice().warning();

    private final RichText linkText = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().current().link();

    /**
     * Taken from disabled() and not from disabled().current(), so
     * PendingDisabledChannelTextProvider shows the same label.
     */
    private final RichText actionLabel = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().actionLabel();

    private final RichText footerText = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().current().footer();

    private final RichText helpText = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().current().help();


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
     * The PIN prompt of the status change (TextProviderFactory picks this provider when phone banking is active, so the change turns it off).
     */
    @Override
    public RichText getAuthorizationMessage() {
        // turnOff of the phone channel; PendingDisabledChannelTextProvider reads turnOn at the
        // same place, so the two prompts differ only in direction.
        return Translations.SettingsTranslations.INSTANCE.getChannelStatus().getPhoneChannel().getTurnOff().getConfirmationMessage();
    }

    @Override
    public RichText getScreenTitle() {
        // Same phone channel title as PendingDisabledChannelTextProvider, read again on each call.
        return Translations.SettingsTranslations.INSTANCE.getChannelStatus().getPhoneChannel().getScreenTitle();
    }
}
