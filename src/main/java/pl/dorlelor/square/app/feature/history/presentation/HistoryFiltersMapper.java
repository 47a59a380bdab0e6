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
            // 14 is the mask 2|4|8, so the second to fourth arguments take their defaults and the
            // nulls passed there are ignored.
            return new TextAction(Translations.TransactionHistoryTranslations.INSTANCE.getHistoryTranslations().clearFilters(), null, null, null, 14, null);
        }
        return null;
    }
}
