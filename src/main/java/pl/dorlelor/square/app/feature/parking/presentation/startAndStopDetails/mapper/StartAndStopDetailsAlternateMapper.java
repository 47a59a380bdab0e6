/*
 * Builds a success-type process result model from the alternate section of the start-and-stop
 * details translations. The model holds the section's title, a list built from its items, and one
 * navigation message labelled with the section's button. The boolean passed to map only picks the
 * button's destination action, and everything else stays the same for both values.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class StartAndStopDetailsAlternateMapper {

    public static final StartAndStopDetailsAlternateMapper INSTANCE = new StartAndStopDetailsAlternateMapper();

    public ProcessResultModel map(boolean isActive) {
        // Example: map(true) sends the button to the print action, while map(false) sends it to
        // the share-history action.
        AuthorizationAction2.HistoryAction action = isActive ? AuthorizationAction2.HistoryAction.Print.INSTANCE
                : AuthorizationAction2.HistoryAction.ShareHistory.INSTANCE;
        // mask 8 leaves the fourth argument at its default value
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
                Translations.ParkingTranslations.INSTANCE.startAndStopDetails().getAlternateSection().getTitle(),
                CollectionsKt.listOf(Translations.ParkingTranslations.INSTANCE.startAndStopDetails().getAlternateSection().getItems()),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                        Translations.ParkingTranslations.INSTANCE.startAndStopDetails().getAlternateSection().getButton(),
                        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(action)
                )),
                8,
                null
        );
    }

    /**
     * Private, so INSTANCE is the only way to obtain this mapper.
     */
    private StartAndStopDetailsAlternateMapper() {
    }
}
