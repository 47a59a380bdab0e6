/*
 * Builds the scanner's announcement content and its info tip item from scanner translations.
 * createScannerScreen pairs an icon, a title and a subtitle with two buttons whose
 * ScannerInteraction values, Dismiss and Close, go to whatever handles those interactions.
 * createScanList wraps the info tip in a bordered text item with no icon. Each call builds new
 * objects.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.activation.scanner.mapper;

import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent;
import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.feature.tickets.presentation.activation.scanner.ScannerInteraction;
import pl.dorlelor.square.app.widget.IconStyle;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.lists.BorderedTextItem;
import pl.dorlelor.square.app.widget.lists.button.Button;
import pl.dorlelor.square.lib.translations.Translations.TicketsTranslations;

public final class ScannerScreenMapper {
    public static final ScannerScreenMapper instance = new ScannerScreenMapper();

    public final AnnouncementContent createScannerScreen() {
        // Mask 2 sets bit 1, so the second argument, passed as null, takes its default.
        ImageSource.IconImage iconImage = new ImageSource.IconImage(Icon.ServiceIcon.PHOTO_TRANSFER_L, null, 2, null);
        RichText title = TicketsTranslations.INSTANCE.getScanner().getAnnouncement().getTitle();
        RichText subtitle = TicketsTranslations.INSTANCE.getScanner().getAnnouncement().getSubtitle();
        // The primary action (allow camera access) carries Dismiss, which opens the app settings.
        Button actionButton = new Button(
                Button.ButtonStyle.Companion.primaryInverted(),
                TicketsTranslations.INSTANCE.getScanner().getAnnouncement().getPositiveButton(),
                null,
                null,
                ScannerInteraction.Dismiss.INSTANCE,
                null,
                44,
                null
        );
        // The second button (go back) takes its label from the negative button translation and
        // carries Close.
        Button goBackButton = new Button(
                Button.ButtonStyle.Companion.secondaryInverted(),
                TicketsTranslations.INSTANCE.getScanner().getAnnouncement().getNegativeButton(),
                null,
                null,
                ScannerInteraction.Close.INSTANCE,
                null,
                44,
                null
        );

        // Arguments go in the order icon, title, subtitle, primary button, secondary button. In
        // both Button calls above, mask 44 sets bits 2, 3 and 5, so the third, fourth and sixth
        // arguments, passed as null, take their defaults.
        return new AnnouncementContent(iconImage, title, subtitle, actionButton, goBackButton);
    }

    public final BorderedTextItem createScanList() {
        // Mask 6 sets bits 1 and 2, so the second and third arguments, passed as null, take their
        // defaults; only the info tip text is supplied, through NoIcon.
        return new BorderedTextItem(
                new IconStyle.NoIcon(TicketsTranslations.INSTANCE.getScanner().getInfotip()),
                null,
                null,
                6,
                null
        );
    }

    private ScannerScreenMapper() {
    }
}
