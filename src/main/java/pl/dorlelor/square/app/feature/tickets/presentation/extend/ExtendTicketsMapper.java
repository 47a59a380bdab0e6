/*
 * Builds the result models shown after extending a ticket: one success model, and error models
 * picked by the kind of failure. Each model carries one navigation button leading to the ticket
 * buy action. The private build and buildItems helpers share the error-model shape between both
 * branches of mapError.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.extend;

import java.util.List;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.NavigationAction;
import pl.dorlelor.square.app.feature.tickets.TicketsException;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * Stateless singleton; the private constructor makes INSTANCE the only instance.
 */
public final class ExtendTicketsMapper {
    public static final ExtendTicketsMapper INSTANCE = new ExtendTicketsMapper();

    private ExtendTicketsMapper() {
    }

    // The mask 8 leaves the fourth argument at its default value.
    private final ProcessResultModel build(RichText title, List items) {
        // Always an error type with an empty description list, so only the title and the button
        // items differ between callers.
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                title,
                CollectionsKt.emptyList(),
                null,
                items,
                8,
                null
        );
    }

    /**
     * Wraps the label in a single-element list whose one button navigates to the buy ticket
     * action, whatever label is passed.
     */
    private final List buildItems(RichText buy) {
        return CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                buy, new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                NavigationAction.TicketAction.Buy.INSTANCE
        )));
    }

    /**
     * Chooses the error model from the exception's type; buy, when non-null, replaces the generic
     * error title rather than a button label.
     */
    public final ProcessResultModel mapError(RichText buy, Throwable e) {
        ProcessResultModel build;

        // A rejection uses its own title and button and ignores buy entirely.
        if (e instanceof TicketsException.TicketsRejected) {
            build = build(Translations.TicketsTranslations.INSTANCE.getExtend().getRejected().getTitle(),
                    buildItems(Translations.TicketsTranslations.INSTANCE.getExtend().getRejected().getButton()));
        } else {
            // Any other throwable lands here; for example, a timeout with buy null gives the
            // generic extend error title and button, while a non-null buy becomes the title.
            build = build(buy != null ? buy : Translations.TicketsTranslations.INSTANCE.getExtend().getError().getTitle(),
                    buildItems(Translations.TicketsTranslations.INSTANCE.getExtend().getError().getButton()));
        }

        return build;
    }

    /**
     * Success model for a completed extension: unlike the error models it carries a one-line
     * description, and its button still leads to buying a ticket.
     */
    public final ProcessResultModel mapState() {
        // The mask 8 leaves the fourth argument at its default value.
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
                Translations.TicketsTranslations.INSTANCE.getExtend().getSuccess().getTitle(),
                CollectionsKt.listOf(Translations.TicketsTranslations.INSTANCE.getExtend().getSuccess().getDescription()),
                null,
                buildItems(Translations.TicketsTranslations.INSTANCE.getExtend().getSuccess().getButton()),
                8,
                null
        );
    }
}
