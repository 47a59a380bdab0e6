/*
 * Builds the fixed UI models of the photo transfer flow from translated texts: an announcement
 * page with an icon and two buttons, and a summary list item. One shared instance serves all
 * callers. Each call creates new objects and reads the translations again, so the mapper keeps no
 * state between calls and its output follows whatever the translations hold at call time.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.mapper;

import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent;
import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.PhotoTransferAction;
import pl.dorlelor.square.app.widget.IconStyle;
import pl.dorlelor.square.app.widget.lists.BorderedTextItem;
import pl.dorlelor.square.app.widget.lists.button.Button;
import pl.dorlelor.square.lib.translations.Translations;

public final class PhotoTransferFormMapper {

    /**
     * The only instance; the private constructor below keeps other code from creating more.
     */
    public static final PhotoTransferFormMapper INSTANCE = new PhotoTransferFormMapper();

    private PhotoTransferFormMapper() {
    }

    /**
     * Returns an announcement with the large photo-transfer service icon and the title and
     * description from the photo-transfer announcement translations. Its first button uses the
     * primary inverted style and carries DismissAction. Its second button uses the secondary
     * inverted style and carries RetryAction. Both button labels come from the same announcement
     * translations, so changing a label means changing the translations, not this code.
     */
    public AnnouncementContent createTransferPage() {
        return new AnnouncementContent(
                (new ImageSource.IconImage(Icon.ServiceIcon.PHOTO_TRANSFER_L, null, 2, null)),
                Translations.TransferTranslations.INSTANCE.getPhotoTransfer().getAnnouncement().getTitle(),
                Translations.TransferTranslations.INSTANCE.getPhotoTransfer().getAnnouncement().getDescription(),
                new Button(
                        Button.ButtonStyle.Companion.primaryInverted(),
                        Translations.TransferTranslations.INSTANCE.getPhotoTransfer().getAnnouncement().getPrimaryButton(),
                        null,
                        null,
                        PhotoTransferAction.DismissAction.INSTANCE,
                        null,
                        44,
                        null
                ),
                new Button(
                        Button.ButtonStyle.Companion.secondaryInverted(),
                        Translations.TransferTranslations.INSTANCE.getPhotoTransfer().getAnnouncement().getSecondaryButton(),
                        null,
                        null,
                        PhotoTransferAction.RetryAction.INSTANCE,
                        null,
                        44,
                        null
                )
        );
    }

    /**
     * Returns a bordered text item with no icon whose text is the photo-transfer summary label
     * from the translations.
     */
    public BorderedTextItem createSummaryList() {
        return new BorderedTextItem(
                (new IconStyle.NoIcon(Translations.TransferTranslations.INSTANCE.getPhotoTransfer().getSummaryLabel())),
                null,
                null,
                6,
                null);
    }
}
