/*
 * Builds an error-type process result model from the default section of the start-and-stop details
 * translations. The model holds the section's title, an empty items list, and one navigation
 * message labelled with the section's button. It has the same structure as
 * StartAndStopDetailsAlternateMapper, including how isActive chooses the destination.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class StartAndStopDetailsDefaultMapper {

    public static final StartAndStopDetailsDefaultMapper INSTANCE = new StartAndStopDetailsDefaultMapper();

    public ProcessResultModel map(boolean isActive) {
        // True selects the print action and false the share-history action, the same mapping the
        // alternate mapper uses.
        AuthorizationAction2.HistoryAction action = isActive ? AuthorizationAction2.HistoryAction.Print.INSTANCE
                : AuthorizationAction2.HistoryAction.ShareHistory.INSTANCE;
        // mask 8 leaves the fourth argument at its default value
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                Translations.ParkingTranslations.INSTANCE.startAndStopDetails().getDefaultSection().getTitle(),
                CollectionsKt.emptyList(),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                        Translations.ParkingTranslations.INSTANCE.startAndStopDetails().getDefaultSection().getButton(),
                        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(action)
                )),
                8,
                null
        );
    }

    /**
     * Private, so INSTANCE is the only way to obtain this mapper.
     */
    private StartAndStopDetailsDefaultMapper() {
    }
}
