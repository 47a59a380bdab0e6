/*
 * Supplies status screen texts from the disabled().pending() translations. The title and help text
 * are null, so getTitle and getHelpText always return null. The action label comes from disabled()
 * and is shared with DisabledChannelTextProvider. Six texts are captured at construction. The
 * authorization message and screen title are read again from the phone channel's translations on
 * every call.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider;

import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class PendingDisabledChannelTextProvider implements ChannelStatusTextProvider {
    /**
     * Always null: nothing is read for a title on the pending path, so renderers must handle its
     * absence.
     */
    private final RichText title = null;
    private final RichText subtitle = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().pending().notice().subtitle();

    private final RichText description = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().pending().description();

    private final RichText warningText = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().pending().notice().warning();

    private final RichText linkText = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().pending().link();

    /**
     * Read from disabled() and not from the pending branch, so this label equals
     * DisabledChannelTextProvider's.
     */
    private final RichText actionLabel = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().actionLabel();

    private final RichText footerText = Translations.SettingsTranslations.INSTANCE.channelStatus().disabled().pending().footer();

    /**
     * Always null; getHelpText returns no help text here.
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
     * The PIN prompt of the status change (TextProviderFactory picks this provider when phone banking is not active, so the change turns it on).
     */
    @Override
    public RichText getAuthorizationMessage() {
        // turnOn of the phone channel, where DisabledChannelTextProvider returns the turnOff
        // message.
        return Translations.SettingsTranslations.INSTANCE.getChannelStatus().getPhoneChannel().getTurnOn().getConfirmationMessage();
    }

    @Override
    public RichText getScreenTitle() {
        return Translations.SettingsTranslations.INSTANCE.getChannelStatus().getPhoneChannel().getScreenTitle();
    }
}
