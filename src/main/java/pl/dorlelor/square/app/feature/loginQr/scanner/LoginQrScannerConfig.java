package pl.dorlelor.square.app.feature.loginQr.scanner;

import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent;
import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.IconStyle;
import pl.dorlelor.square.app.widget.lists.BorderedTextItem;
import pl.dorlelor.square.app.widget.lists.button.Button;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * Stateless singleton, so each call builds fresh UI state from the login QR scanner translations.
 */
public final class LoginQrScannerConfig {

    public static final LoginQrScannerConfig INSTANCE = new LoginQrScannerConfig();

    /**
     * Builds the announcement with a primary toggle button and a secondary close button, both in
     * inverted styles. All texts come from the scanner actions translations.
     */
    public final AnnouncementContent buildScreenState() {
        ImageSource.IconImage iconImage = new ImageSource.IconImage(Icon.ServiceIcon.PHOTO_TRANSFER_L, null, 2, null);
        Translations.LoginQrTranslations loginQrTranslations = Translations.LoginQrTranslations.INSTANCE;
        Button.ButtonStyle.Factory factory = Button.ButtonStyle.Companion;
        return new AnnouncementContent(iconImage, loginQrTranslations.getScanner().getActions().getTitle(), loginQrTranslations.getScanner().getActions().getSubtitle(), new Button(factory.primaryInverted(), loginQrTranslations.getScanner().getActions().getPrimaryButton(), null, null, ScannerIcons.ToggleIcon.enabled, null, 44, null), new Button(factory.secondaryInverted(), loginQrTranslations.getScanner().getActions().getSecondaryButton(), null, null, ScannerIcons.Close.INSTANCE, null, 44, null));
    }

    public final BorderedTextItem buildListState() {
        // The footer text is shown without an icon.
        return new BorderedTextItem(new IconStyle.NoIcon(Translations.LoginQrTranslations.INSTANCE.getScanner().getFooterText()), null, null, 6, null);
    }

    private LoginQrScannerConfig() {
    }
}
