/*
 * Builds a success-type process result model from the alternate section of the parking settings
 * translations. The model holds that section's title, a list built from its items, and one
 * navigation message labelled with the section's button that leads to the show-history action. The
 * mapper is a stateless singleton reached through INSTANCE.
 */
package pl.dorlelor.square.app.feature.parking.presentation.settings.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class SettingsAlternateMapper {

    /**
     * The mapper keeps no instance fields, so this one object can serve every caller.
     */
    public static final SettingsAlternateMapper INSTANCE = new SettingsAlternateMapper();

    /**
     * Returns a new model on each call and reads the title, items and button text from the
     * translations at call time.
     */
    public ProcessResultModel map() {
        // mask 8 leaves the fourth argument at its default value
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
                Translations.ParkingTranslations.INSTANCE.settings().getAlternateSection().getTitle(),
                CollectionsKt.listOf(Translations.ParkingTranslations.INSTANCE.settings().getAlternateSection().getItems()),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                        Translations.ParkingTranslations.INSTANCE.settings().getAlternateSection().getButton(),
                        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                AuthorizationAction2.HistoryAction.ShowHistory.INSTANCE)
                )),
                8,
                null
        );
    }

    /**
     * Private, so code outside this class cannot create instances beyond INSTANCE.
     */
    private SettingsAlternateMapper() {
    }
}
