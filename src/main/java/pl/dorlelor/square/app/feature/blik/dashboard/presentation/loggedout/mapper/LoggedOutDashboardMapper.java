/*
 * Builds the two BLIK code dashboard items in the variant that leaves the bordered text slot null
 * and shows the message as a SpacedDescriptionRow in the next slot. Each call returns a new
 * BlikCodeItem with an expired circle progress at zero, a translated title and description, three
 * null cells and a lock icon. INSTANCE is the single shared instance, and it keeps no state.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedout.mapper;

import pl.dorlelor.square.app.common.domain.FlowFactory;
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.mapper.blik.DashboardBlikMapper;
import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.blik.BlikCodeItem;
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow;
import pl.dorlelor.square.app.widget.progress.CircleProgress;
import pl.dorlelor.square.lib.translations.Translations;

public final class LoggedOutDashboardMapper implements DashboardBlikMapper {

    /**
     * Only instance; the private constructor prevents others from being made.
     */
    public static final LoggedOutDashboardMapper INSTANCE = new LoggedOutDashboardMapper();

    private LoggedOutDashboardMapper() {
        // Empty private constructor
    }

    /**
     * Reads the title, description and message from the logged-in translation group.
     */
    @Override
    public BlikCodeItem loggedIn() {
        // Compared with LoggedInDashboardMapper, the eighth argument here is null and the ninth
        // carries the message row, so the text reaches the item through a different widget.
        return new BlikCodeItem(
                new CircleProgress(
                        FlowFactory.createReadOnlyCell(CircleProgress.CircleProgressState.EXPIRED),
                        FlowFactory.createReadOnlyCell(0F)),
                Translations.BlikTranslations.INSTANCE.getDashboard().getLoggedIn().getTitle(),
                FlowFactory.createReadOnlyCell(Translations.BlikTranslations.INSTANCE.getDashboard().getLoggedIn().getDescription()),
                FlowFactory.createReadOnlyCell(null),
                FlowFactory.createReadOnlyCell(null),
                FlowFactory.createReadOnlyCell(null),
                null,
                new SpacedDescriptionRow(Translations.BlikTranslations.INSTANCE.getDashboard().getLoggedIn().getMessage()),
                new ImageSource.IconImage(Icon.FeatureIcon.LOCK)
        );
    }

    /**
     * Mirrors loggedIn, but reads the logged-out translation group and uses its plain message
     * rather than the highlighted one.
     */
    @Override
    public BlikCodeItem loggedOut() {
        return new BlikCodeItem(
                new CircleProgress(
                        FlowFactory.createReadOnlyCell(CircleProgress.CircleProgressState.EXPIRED),
                        FlowFactory.createReadOnlyCell(0F)),
                Translations.BlikTranslations.INSTANCE.getDashboard().getLoggedOut().getTitle(),
                FlowFactory.createReadOnlyCell(Translations.BlikTranslations.INSTANCE.getDashboard().getLoggedOut().getDescription()),
                FlowFactory.createReadOnlyCell(null),
                FlowFactory.createReadOnlyCell(null),
                FlowFactory.createReadOnlyCell(null),
                null,
                new SpacedDescriptionRow(Translations.BlikTranslations.INSTANCE.getDashboard().getLoggedOut().getMessage()),
                new ImageSource.IconImage(Icon.FeatureIcon.LOCK)
        );
    }
}
