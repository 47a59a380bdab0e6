/*
 * Gives MobileProfileTextProvider consumers the biometry mobile-profile texts as plain strings
 * resolved from the settings translations.
 */
package pl.dorlelor.square.app.feature.settings.security.biometry.presentation.textprovider;

import pl.dorlelor.square.app.feature.mobileprofile.repository.textprovider.MobileProfileTextProvider;
import pl.dorlelor.square.lib.translations.Translations.SettingsTranslations;

public final class BiometryTextProvider implements MobileProfileTextProvider {
    /**
     * All three strings are resolved through asString once, when the provider is constructed, and
     * stored in final fields. The getters do no lookups, so an instance keeps the texts it was
     * built with.
     */
    private final String actionText = SettingsTranslations.INSTANCE.getBiometry().getMobileProfile().getAction().asString();
    private final String descriptionText = SettingsTranslations.INSTANCE.getBiometry().getMobileProfile().getDescription().asString();
    private final String titleText = SettingsTranslations.INSTANCE.getBiometry().getMobileProfile().getTitle().asString();

    @Override // pl.dorlelor.square.app.feature.mobileprofile.repository.textprovider.MobileProfileTextProvider
    public String getSubtitle() {
        return this.actionText;
    }

    @Override // pl.dorlelor.square.app.feature.mobileprofile.repository.textprovider.MobileProfileTextProvider
    public String getButtonText() {
        return this.titleText;
    }

    @Override // pl.dorlelor.square.app.feature.mobileprofile.repository.textprovider.MobileProfileTextProvider
    public String getTitle() {
        return this.descriptionText;
    }
}
