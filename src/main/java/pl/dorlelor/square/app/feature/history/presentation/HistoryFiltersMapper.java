package pl.dorlelor.square.app.feature.history.presentation;

import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest;
import pl.dorlelor.square.app.widget.TextAction;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * Holder for a static mapping; never instantiated.
 */
public abstract class HistoryFiltersMapper {

    /**
     * Only active filters get a "clear filters" action; null filters return null, so no action is
     * shown.
     */
    public static final TextAction toFilterModel(TransactionHistoryRequest.Filters filters) {
        if (filters != null) {
            // Only the text is passed, so the second to fourth arguments take their defaults.
            return new TextAction(Translations.TransactionHistoryTranslations.INSTANCE.getHome().clearFilters());
        }
        return null;
    }
}
