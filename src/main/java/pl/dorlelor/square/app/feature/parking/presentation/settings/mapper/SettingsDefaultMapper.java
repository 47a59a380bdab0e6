/*
 * Builds an error-type process result model from the default section of the parking settings
 * translations. The model holds that section's title, an empty items list, and one navigation
 * message labelled with the section's button that leads to the show-history action. The mapper is
 * a stateless singleton reached through INSTANCE.
 */
package pl.dorlelor.square.app.feature.parking.presentation.settings.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class SettingsDefaultMapper {

    public static final SettingsDefaultMapper INSTANCE = new SettingsDefaultMapper();

    /**
     * Compared with SettingsAlternateMapper.map, only three things change: the error type, the
     * default section's title and button, and the empty items list. The destination and trailing
     * arguments are the same.
     */
    public ProcessResultModel map() {
        // mask 8 leaves the fourth argument at its default value
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                Translations.ParkingTranslations.INSTANCE.settings().getDefaultSection().getTitle(),
                CollectionsKt.emptyList(),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                        Translations.ParkingTranslations.INSTANCE.settings().getDefaultSection().getButton(),
                        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                AuthorizationAction2.HistoryAction.ShowHistory.INSTANCE)
                )),
                8,
                null
        );
    }

    /**
     * Private, so INSTANCE is the only way to obtain this mapper.
     */
    private SettingsDefaultMapper() {
    }
}
