/*
 * Builds the two static contents of the recipient picker: an announcement for the single case and
 * a bordered text item for the multiple case. Both take their text from the picker translations
 * and attach AnnouncementEntity's close action to the primary label, so a primary tap is handled
 * the same way in either state. Each call builds new objects.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.picker;

import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent;
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementEntity;
import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.IconStyle;
import pl.dorlelor.square.app.widget.TextAction;
import pl.dorlelor.square.app.widget.lists.BorderedTextItem;
import pl.dorlelor.square.app.widget.lists.button.Button;
import pl.dorlelor.square.lib.translations.Translations;

public final class RecipientPickerMapper {

    /**
     * Stateless, so the single INSTANCE is shared.
     */
    private RecipientPickerMapper() {
    }

    public static final RecipientPickerMapper INSTANCE = new RecipientPickerMapper();

    /**
     * Address book icon, translated title and subtitle, then two buttons: the primary emits
     * CloseButtonAction and the secondary emits MapButtonAction.
     */
    public final AnnouncementContent createSingleState() {
        return new AnnouncementContent(
                new ImageSource.IconImage(Icon.ServiceIcon.ADRESSBOOK_L, null, 2, null),
                Translations.RecipientTranslations.INSTANCE.picker().singleTitle(),
                Translations.RecipientTranslations.INSTANCE.picker().singleSubtitle(),
                new Button(
                        Button.ButtonStyle.Companion.primaryInverted(),
                        Translations.RecipientTranslations.INSTANCE.picker().primaryLabel(),
                        null,
                        null,
                        AnnouncementEntity.CloseButtonAction.INSTANCE,
                        null,
                        44,
                        null),
                new Button(
                        Button.ButtonStyle.Companion.secondaryInverted(),
                        Translations.RecipientTranslations.INSTANCE.picker().secondaryLabel(),
                        null,
                        null,
                        AnnouncementEntity.MapButtonAction.INSTANCE,
                        null,
                        44,
                        null)
        );
    }

    /**
     * The multi title goes into the brand icon slot rather than a text field, and the only action
     * is a TextAction with the primary label that emits CloseButtonAction.
     */
    public final BorderedTextItem createMultiState() {
        return new BorderedTextItem(
                new IconStyle.BrandIcon(Translations.RecipientTranslations.INSTANCE.picker().multiTitle()),
                new TextAction(
                        Translations.RecipientTranslations.INSTANCE.picker().primaryLabel(),
                        null,
                        null,
                        AnnouncementEntity.CloseButtonAction.INSTANCE,
                        6,
                        null
                ),
                null,
                4,
                null
        );
    }
}
