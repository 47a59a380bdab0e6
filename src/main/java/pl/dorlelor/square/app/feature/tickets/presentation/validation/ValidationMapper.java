/*
 * Builds the error results shown when ticket validation fails, picking title, description and
 * button by the failure's type. Every result is error-typed and offers one button leading to the
 * buy ticket action. The private build and buildItems helpers give both branches of mapError the
 * same shape.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.validation;

import java.util.List;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.NavigationAction;
import pl.dorlelor.square.app.feature.tickets.TicketsException;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class ValidationMapper {
    public static final ValidationMapper INSTANCE = new ValidationMapper();

    private ValidationMapper() {
    }

    // The mask 8 leaves the fourth argument at its default value.
    private final ProcessResultModel build(RichText title, List items, List info) {
        // Unlike the extend mapper's helper, the description list is passed in, so callers can
        // supply lines or an empty list.
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                title,
                info,
                null,
                items,
                8,
                null
        );
    }

    /**
     * One button, always leading to the buy ticket action; only its label varies.
     */
    private final List buildItems(RichText buy) {
        return CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                buy, new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                NavigationAction.TicketAction.Buy.INSTANCE
        )));
    }

    /**
     * Note the argument order, the throwable before buy, which is reversed from the extend
     * mapper's mapError.
     */
    public final ProcessResultModel mapError(Throwable e, RichText buy) {
        ProcessResultModel build;

        // An unavailable-ticket failure gets its own title, button and a one-line description, and
        // buy is ignored.
        if (e instanceof TicketsException.TicketsUnavailable) {
            build = build(Translations.TicketsTranslations.INSTANCE.getValidation().getUnavailable().getTitle(),
                    buildItems(Translations.TicketsTranslations.INSTANCE.getValidation().getUnavailable().getButton()),
                    CollectionsKt.listOf(Translations.TicketsTranslations.INSTANCE.getValidation().getUnavailable().getDescription()));
        } else {
            // Any other throwable lands here; a non-null buy replaces the generic title, and there
            // is no description. For example, a network error with buy null gives the generic
            // validation error title and button.
            build = build(buy != null ? buy : Translations.TicketsTranslations.INSTANCE.getValidation().getError().getTitle(),
                    buildItems(Translations.TicketsTranslations.INSTANCE.getValidation().getError().getButton()),
                    CollectionsKt.emptyList());
        }

        return build;
    }
}
