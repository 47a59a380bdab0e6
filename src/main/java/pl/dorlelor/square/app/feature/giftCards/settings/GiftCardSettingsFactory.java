package pl.dorlelor.square.app.feature.giftCards.settings;

import kotlin.collections.s;

import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.IconBadgeButtonItem;
import pl.dorlelor.square.lib.translations.Translations;
import pl.dorlelor.square.lib.translations.giftCards.GiftCardSettingsTranslations;

/**
 * Stateless singleton that builds the gift card settings model: two quick contact actions and
 * three complaint sections.
 */
public final class GiftCardSettingsFactory {

    public static final GiftCardSettingsFactory INSTANCE = new GiftCardSettingsFactory();

    private GiftCardSettingsFactory() {
    }

    public final GiftCardsSettingsModel buildSettings() {
        // Email quick action. Mask 2 on its icon leaves the null second IconImage argument at its
        // default.
        final SettingsAction emailAction = SettingsAction.EmailAction.INSTANCE;
        // Mask 4 leaves the third constructor argument at its default value.
        final IconBadgeButtonItem emailItem = new IconBadgeButtonItem(
                emailAction,
                new ImageSource.IconImage(
                        Icon.ServiceIcon.EMAIL,
                        null,
                        2,
                        null
                ),
                false,
                Translations.GiftCardsTranslations.INSTANCE.getSettings().getQuickActionEmail().getTitle(),
                Translations.GiftCardsTranslations.INSTANCE.getSettings().getQuickActionEmail().getSubtitle(),
                4,
                null
        );
        // Phone quick action, built the same way as the email one but with the contact icon.
        final SettingsAction phoneAction = SettingsAction.PhoneAction.INSTANCE;
        // This uses the same mask 4 as the email item, so the false passed third is replaced by
        // the default here too. Mask 2 likewise defaults the icon's null second argument.
        final IconBadgeButtonItem phoneItem = new IconBadgeButtonItem(
                phoneAction,
                new ImageSource.IconImage(
                        Icon.ServiceIcon.CONTACT,
                        null,
                        2,
                        null
                ),
                false,
                Translations.GiftCardsTranslations.INSTANCE.getSettings().getQuickActionCall().getTitle(),
                Translations.GiftCardsTranslations.INSTANCE.getSettings().getQuickActionCall().getSubtitle(),
                4,
                null
        );

        // Quick actions are listed first, email before phone, followed by the complaint forms,
        // prerequisites and response sections. The forms description is filled with the settings
        // email and phone number, and mask 4 leaves its null third argument at its default. The
        // other two descriptions use mask 1 to default their only argument.
        return new GiftCardsSettingsModel(
                s.m(
                        emailItem,
                        phoneItem
                ),
                s.m(
                        new GiftCardsSettingsModel.SectionModel(
                                Translations.GiftCardsTranslations.INSTANCE.getSettings().getSectionComplaintForms().getHeader(),
                                GiftCardSettingsTranslations.SectionComplaintFormsTranslations.getDescription(
                                        Translations.GiftCardsTranslations.INSTANCE.getSettings().getSectionComplaintForms(),
                                        Translations.GiftCardsTranslations.INSTANCE.getSettings().getEmail(),
                                        Translations.GiftCardsTranslations.INSTANCE.getSettings().getPhoneNumber(),
                                        null,
                                        4,
                                        null
                                )
                        ),
                        new GiftCardsSettingsModel.SectionModel(
                                Translations.GiftCardsTranslations.INSTANCE.getSettings().getSectionComplaintPrerequisites().getHeader(),
                                GiftCardSettingsTranslations.SectionComplaintPrerequisitesTranslations.getDescription(
                                        Translations.GiftCardsTranslations.INSTANCE.getSettings().getSectionComplaintPrerequisites(),
                                        null,
                                        1,
                                        null
                                )
                        ),
                        new GiftCardsSettingsModel.SectionModel(
                                Translations.GiftCardsTranslations.INSTANCE.getSettings().getSectionComplaintResponse().getHeader(),
                                GiftCardSettingsTranslations.SectionComplaintResponseTranslations.getDescription(
                                        Translations.GiftCardsTranslations.INSTANCE.getSettings().getSectionComplaintResponse(),
                                        null,
                                        1,
                                        null
                                )
                        )
                )
        );
    }
}
