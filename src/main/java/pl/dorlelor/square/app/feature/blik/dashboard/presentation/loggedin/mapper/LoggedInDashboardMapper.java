/*
 * Builds the two BLIK code dashboard items, one for each session state, in the variant that shows
 * the message as a bordered text item with an orange icon. Each method assembles a new
 * BlikCodeItem from the BLIK dashboard translations: an expired circle progress at zero, a title,
 * a description cell, three empty cells and a lock icon, with the row slot left null. The class
 * keeps no state and is reached through INSTANCE.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedin.mapper;

import pl.dorlelor.square.app.common.domain.FlowFactory;
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.mapper.blik.DashboardBlikMapper;
import pl.dorlelor.square.app.feature.common.presentation.Icon;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.IconStyle;
import pl.dorlelor.square.app.widget.blik.BlikCodeItem;
import pl.dorlelor.square.app.widget.lists.BorderedTextItem;
import pl.dorlelor.square.app.widget.progress.CircleProgress;
import pl.dorlelor.square.lib.translations.Translations;

public final class LoggedInDashboardMapper implements DashboardBlikMapper {

    /**
     * Shared instance; the private constructor below keeps other code from creating more.
     */
    public static final LoggedInDashboardMapper INSTANCE = new LoggedInDashboardMapper();

    private LoggedInDashboardMapper() {
        // Empty private constructor
    }

    /**
     * Takes its title, description and highlighted message from the logged-out translation group.
     */
    @Override
    public BlikCodeItem loggedOut() {
        // Arguments are positional: the bordered text item is the eighth, and the null ninth slot
        // is where LoggedOutDashboardMapper puts its SpacedDescriptionRow instead.
        return new BlikCodeItem(
                new CircleProgress(
                        FlowFactory.createReadOnlyCell(CircleProgress.CircleProgressState.EXPIRED),
                        FlowFactory.createReadOnlyCell(0F)),
                Translations.BlikTranslations.INSTANCE.getDashboard().getLoggedOut().getTitle(),
                FlowFactory.createReadOnlyCell(Translations.BlikTranslations.INSTANCE.getDashboard().getLoggedOut().getDescription()),
                FlowFactory.createReadOnlyCell(null),
                FlowFactory.createReadOnlyCell(null),
                FlowFactory.createReadOnlyCell(null),
                new BorderedTextItem(new IconStyle.OrangeIcon(Translations.BlikTranslations.INSTANCE.getDashboard().getLoggedOut().getHighlightedMessage())),
                null,
                new ImageSource.IconImage(Icon.FeatureIcon.LOCK)
        );

    }

    /**
     * Uses the same layout as loggedOut, but reads the logged-in translation group and puts its
     * plain message, not a highlighted one, in the bordered text.
     */
    @Override
    public BlikCodeItem loggedIn() {
        return new BlikCodeItem(
                new CircleProgress(
                        FlowFactory.createReadOnlyCell(CircleProgress.CircleProgressState.EXPIRED),
                        FlowFactory.createReadOnlyCell(0F)),
                Translations.BlikTranslations.INSTANCE.getDashboard().getLoggedIn().getTitle(),
                FlowFactory.createReadOnlyCell(Translations.BlikTranslations.INSTANCE.getDashboard().getLoggedIn().getDescription()),
                FlowFactory.createReadOnlyCell(null),
                FlowFactory.createReadOnlyCell(null),
                FlowFactory.createReadOnlyCell(null),
                new BorderedTextItem(new IconStyle.OrangeIcon(Translations.BlikTranslations.INSTANCE.getDashboard().getLoggedIn().getMessage())),
                null,
                new ImageSource.IconImage(Icon.FeatureIcon.LOCK)
        );
    }
}
