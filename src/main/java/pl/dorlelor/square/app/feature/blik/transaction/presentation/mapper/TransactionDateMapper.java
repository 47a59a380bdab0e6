/*
 * Turns a duration into one bordered text row with a brand icon style. The row shows the
 * translated countdown message, with the remaining time written as a count of units.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper;

import pl.dorlelor.square.app.widget.IconStyle;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.lists.BorderedTextItem;
import pl.dorlelor.square.lib.translations.Translations;

public final class TransactionDateMapper {
    public static final TransactionDateMapper INSTANCE = new TransactionDateMapper();

    private TransactionDateMapper() {}

    public final BorderedTextItem buildDateItem(long duration) {
        // ClockFormat.inWholeSeconds converts the duration, and its long result is narrowed to int
        // before the units count formats it into the text placed in the countdown message.
        RichText unitText = Translations.INSTANCE.getUnits().count((int) pl.dorlelor.square.app.common.mapper.time.ClockFormat.inWholeSeconds(duration)).getText();
        return new BorderedTextItem(new IconStyle.BrandIcon(
                Translations.BlikTranslations.INSTANCE.getTransaction().getCountdown().format(unitText)), null, null,
                6, null);
    }
}
