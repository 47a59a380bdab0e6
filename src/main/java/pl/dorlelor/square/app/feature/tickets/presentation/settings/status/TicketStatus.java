/*
 * Lists the two ticket statuses offered in settings as identifiable placeholders, each giving its
 * own translated label. The constant's name serves as its id.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings.status;

import kotlin.NoWhenBranchMatchedException;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public enum TicketStatus implements IdentifiablePlaceholder {
    ACTIVE,
    DEACTIVATED;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @Override
    public String getId() {
        // The id is the constant's name, so renaming a constant changes the id that any stored or
        // compared value depends on.
        return name();
    }

    public final RichText getLabel() {
        switch (this) {
            case ACTIVE:
                return Translations.TicketsTranslations.INSTANCE.getStatusSettings().getActive();
            case DEACTIVATED:
                return Translations.TicketsTranslations.INSTANCE.getStatusSettings().getDeactivated();
        }
        // Reached only if a constant has no case above; with both constants handled, every call
        // returns a label.
        throw new NoWhenBranchMatchedException();
    }
}
