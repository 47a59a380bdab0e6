/*
 * Builds the confirmation dialog for changing the authorization method from the settings
 * translations.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.mapper;

import pl.dorlelor.square.app.common.presentation.DialogPresentation;
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.AuthorizationMethodChangeEvent;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.TextAction;
import pl.dorlelor.square.lib.translations.Translations.SettingsTranslations;

public final class ChangeAuthorizationMethodMapper {
    /**
     * The single shared instance; the private constructor blocks any other instances.
     */
    public static final ChangeAuthorizationMethodMapper INSTANCE = new ChangeAuthorizationMethodMapper();

    private ChangeAuthorizationMethodMapper() {
    }

    /**
     * Reads the translations anew on every call rather than caching them. The confirm action
     * carries AuthorizationMethodChangeEvent.Confirmed, while the cancel action is built from its
     * text alone.
     */
    public final DialogPresentation createScreenState() {
        RichText title = SettingsTranslations.INSTANCE.getAuthorizationMethodChange().getDialog().getTitle();
        RichText text = SettingsTranslations.INSTANCE.getAuthorizationMethodChange().getDialog().getMessage();
        AuthorizationMethodChangeEvent.Confirmed confirmed = AuthorizationMethodChangeEvent.Confirmed.INSTANCE;
        RichText confirmText = SettingsTranslations.INSTANCE.getAuthorizationMethodChange().getDialog().getChange();
        // Passes, in order, a null first value, the title, the message, the confirm action, the
        // cancel action, another null and true; the DialogPresentation constructor's parameter
        // order gives each position its meaning.
        return new DialogPresentation(
                null,
                title,
                text,
                new TextAction(confirmText, confirmed),
                new TextAction(SettingsTranslations.INSTANCE.getAuthorizationMethodChange().getDialog().getCancel()),
                null,
                true);
    }
}
