/*
 * Supplies status screen texts from the active().pending() translations. The title and help text
 * are null, so their getters always return null. The action label is shared with
 * ActiveChannelTextProvider through active().actionLabel(). The captured texts are fixed when an
 * instance is built, while the authorization message and screen title are read again from the
 * internet channel's translations on every call.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider;

import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class PendingChannelTextProvider implements ChannelStatusTextProvider {
    /**
     * Always null: no title is read from the pending branch, so callers must accept a missing
     * title.
     */
    private final RichText title = null;
    private final RichText subtitle = Translations.SettingsTranslations.INSTANCE.channelStatus().active().pending().notice().subtitle();
    private final RichText description = Translations.SettingsTranslations.INSTANCE.channelStatus().active().pending().description();

    private final RichText warningText = Translations.SettingsTranslations.INSTANCE.channelStatus().active().pending().notice().warning();

    private final RichText linkText = Translations.SettingsTranslations.INSTANCE.channelStatus().active().pending().link();

    /**
     * Not under pending(): the same active().actionLabel() path that ActiveChannelTextProvider
     * uses.
     */
    private final RichText actionLabel = Translations.SettingsTranslations.INSTANCE.channelStatus().active().actionLabel();

    private final RichText footerText = Translations.SettingsTranslations.INSTANCE.channelStatus().active().pending().footer();

    /**
     * Always null, so getHelpText returns nothing here.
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
     * The PIN prompt of the status change (TextProviderFactory picks this provider when internet banking is not active, so the change turns it on).
     */
    @Override
    public RichText getAuthorizationMessage() {
        // turnOn of the internet channel, the opposite of the turnOff message in
        // ActiveChannelTextProvider.
        return Translations.SettingsTranslations.INSTANCE.getChannelStatus().getInternetChannel().getTurnOn().getConfirmationMessage();
    }

    @Override
    public RichText getScreenTitle() {
        return Translations.SettingsTranslations.INSTANCE.getChannelStatus().getInternetChannel().getScreenTitle();
    }
}
