/*
 * Singleton builder of fixed scanner UI content. buildScreenState assembles an AnnouncementContent
 * from a photo-transfer icon, a translated title and subtitle, and two buttons. buildListState
 * wraps the scanner infotip text in a BorderedTextItem with no icon. Both methods read the login
 * QR translations on every call rather than caching them, and each call returns new objects.
 */
package pl.dorlelor.square.app.feature.loginQr.scanner;

import pl.dorlelor.square.app.common.domain.FlowFactory;
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent;
import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.IconStyle;
import pl.dorlelor.square.app.widget.lists.BorderedTextItem;
import pl.dorlelor.square.app.widget.lists.button.Button;
import pl.dorlelor.square.lib.translations.Translations;

public final class LoginQrScannerConfig {

    public static final LoginQrScannerConfig INSTANCE = new LoginQrScannerConfig();

    /**
     * The two buttons differ only in style, label and attached state: the primary-inverted
     * positive button carries LoginQrScanState.CompletedState, and the secondary-inverted negative
     * button carries FailedState.
     */
    public final AnnouncementContent buildScreenState() {
        ImageSource.IconImage iconImage = new ImageSource.IconImage(Icon.ServiceIcon.PHOTO_TRANSFER_L);
        Translations.LoginQrTranslations loginQrTranslations = Translations.LoginQrTranslations.INSTANCE;
        Button.ButtonStyle.Companion factory = Button.ButtonStyle.Companion;
        // Each button gets a read-only value fixed at true from FlowFactory, so nothing here can
        // change it after creation.
        return new AnnouncementContent(iconImage, loginQrTranslations.getScanner().getAnnouncement().getTitle(), loginQrTranslations.getScanner().getAnnouncement().getSubtitle(), new Button(factory.primaryInverted(), loginQrTranslations.getScanner().getAnnouncement().getPositiveButton(), null, FlowFactory.INSTANCE.createReadOnlyValue(true), LoginQrScanState.CompletedState.INSTANCE, null), new Button(factory.secondaryInverted(), loginQrTranslations.getScanner().getAnnouncement().getNegativeButton(), null, FlowFactory.INSTANCE.createReadOnlyValue(true), LoginQrScanState.FailedState.INSTANCE, null));
    }

    public final BorderedTextItem buildListState() {
        // IconStyle.NoIcon carries the infotip text itself, so the item shows text with no icon.
        return new BorderedTextItem(new IconStyle.NoIcon(Translations.LoginQrTranslations.INSTANCE.getScanner().getInfotip()));
    }

    /**
     * Because the constructor is private, INSTANCE is the only instance this class creates.
     */
    private LoginQrScannerConfig() {
    }
}
