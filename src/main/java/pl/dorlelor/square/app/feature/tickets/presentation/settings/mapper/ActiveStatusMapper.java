/*
 * Builds the result shown for the active ticket status: an error-typed model with a title, no
 * description and one button leading to the show ticket action.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.NavigationAction;
import pl.dorlelor.square.lib.translations.Translations;

public final class ActiveStatusMapper {
    public static final ActiveStatusMapper INSTANCE = new ActiveStatusMapper();

    private ActiveStatusMapper() {
    }

    /**
     * Always returns an error type, with no description, for the active status; this differs from
     * the deactivated mapper, which returns a success model.
     */
    public final ProcessResultModel map() {
        // The mask 8 leaves the fourth argument at its default value.
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                Translations.TicketsTranslations.INSTANCE.getSettings().getStatus().getResults().getActiveResult().getTitle(),
                CollectionsKt.emptyList(),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                        Translations.TicketsTranslations.INSTANCE.getSettings().getStatus().getResults().getActiveResult().getButton(),
                        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                NavigationAction.TicketAction.Show.INSTANCE
                        )
                )),
                8,
                null
        );
    }
}
