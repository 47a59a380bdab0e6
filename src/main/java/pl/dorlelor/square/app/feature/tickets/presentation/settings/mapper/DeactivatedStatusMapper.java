/*
 * Builds the result shown after a ticket is deactivated: a success model with a title, a one-line
 * description and one button leading to the show ticket action.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.NavigationAction;
import pl.dorlelor.square.lib.translations.Translations;

public final class DeactivatedStatusMapper {
    public static final DeactivatedStatusMapper INSTANCE = new DeactivatedStatusMapper();

    private DeactivatedStatusMapper() {
    }

    /**
     * Every value comes from the deactivated-result translations. This model is success-typed and
     * carries a description, while the active mapper's is error-typed with an empty description;
     * both buttons lead to the same show action.
     */
    public final ProcessResultModel map() {
        // The mask 8 leaves the fourth argument at its default value.
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
                Translations.TicketsTranslations.INSTANCE.getSettings().getStatus().getResults().getDeactivatedResult().getTitle(),
                CollectionsKt.listOf(Translations.TicketsTranslations.INSTANCE.getSettings().getStatus().getResults().getDeactivatedResult().getDescription()),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                        Translations.TicketsTranslations.INSTANCE.getSettings().getStatus().getResults().getDeactivatedResult().getButton(),
                        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                NavigationAction.TicketAction.Show.INSTANCE
                        )
                )),
                8,
                null
        );
    }
}
