/*
 * Builds the static model behind the gift-card contact settings screen from translations alone:
 * two quick-action buttons and three titled text sections. A single shared instance exposes
 * buildSettings, which keeps no state and returns a new model on each call. The quick actions
 * carry singleton SettingsAction values, so the screen can tell which button was pressed by
 * comparing the action it receives.
 */
package pl.dorlelor.square.app.feature.giftCards.settings;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.IconBadgeButtonItem;
import pl.dorlelor.square.lib.translations.Translations;
import pl.dorlelor.square.lib.translations.parser.SegmentParser;

public final class GiftCardSettingsFactory {

    /**
     * Sole instance, since the constructor is private.
     */
    public static final GiftCardSettingsFactory INSTANCE = new GiftCardSettingsFactory();

    private GiftCardSettingsFactory() {
    }

    /**
     * Each call constructs new items and one new SegmentParser per section description, so no
     * parser instance is shared between the three descriptions or between calls.
     */
    public final GiftCardsSettingsModel buildSettings() {
        // Email quick action. Its icon has no accessibility tag.
        final SettingsAction emailAction = SettingsAction.EmailAction.INSTANCE;
        // No badge on the item.
        final IconBadgeButtonItem emailItem = new IconBadgeButtonItem(
                emailAction,
                new ImageSource.IconImage(
                        Icon.ServiceIcon.EMAIL
                ),
                false,
                Translations.GiftCardsTranslations.INSTANCE.getSettings().getQuickActionEmail().getTitle(),
                Translations.GiftCardsTranslations.INSTANCE.getSettings().getQuickActionEmail().getSubtitle()
        );
        // Phone quick action, built the same way as the email item but with the contact service
        // icon and the call translations for title and subtitle.
        final SettingsAction phoneAction = SettingsAction.PhoneAction.INSTANCE;
        // No badge here either, and no tag on the icon.
        final IconBadgeButtonItem phoneItem = new IconBadgeButtonItem(
                phoneAction,
                new ImageSource.IconImage(
                        Icon.ServiceIcon.CONTACT
                ),
                false,
                Translations.GiftCardsTranslations.INSTANCE.getSettings().getQuickActionCall().getTitle(),
                Translations.GiftCardsTranslations.INSTANCE.getSettings().getQuickActionCall().getSubtitle()
        );

        // Quick actions are listed first, email before phone, followed by the complaint forms,
        // prerequisites and response sections. The forms description is filled with the settings
        // email and phone number. All three descriptions are read with the segment parser.
        return new GiftCardsSettingsModel(
                CollectionsKt.listOf(
                        emailItem,
                        phoneItem
                ),
                CollectionsKt.listOf(
                        new GiftCardsSettingsModel.SectionModel(
                                Translations.GiftCardsTranslations.INSTANCE.getSettings().getSectionComplaintForms().getHeader(),
                                Translations.GiftCardsTranslations.INSTANCE.getSettings().getSectionComplaintForms().getDescription(
                                        Translations.GiftCardsTranslations.INSTANCE.getSettings().getEmail(),
                                        Translations.GiftCardsTranslations.INSTANCE.getSettings().getPhoneNumber(),
                                        new SegmentParser()
                                )
                        ),
                        new GiftCardsSettingsModel.SectionModel(
                                Translations.GiftCardsTranslations.INSTANCE.getSettings().getSectionComplaintPrerequisites().getHeader(),
                                Translations.GiftCardsTranslations.INSTANCE.getSettings().getSectionComplaintPrerequisites().getDescription(
                                        new SegmentParser()
                                )
                        ),
                        new GiftCardsSettingsModel.SectionModel(
                                Translations.GiftCardsTranslations.INSTANCE.getSettings().getSectionComplaintResponse().getHeader(),
                                Translations.GiftCardsTranslations.INSTANCE.getSettings().getSectionComplaintResponse().getDescription(
                                        new SegmentParser()
                                )
                        )
                )
        );
    }
}
