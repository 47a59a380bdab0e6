/*
 * Builds the two-button row for the transaction view as a read-only list. The primary button is
 * picked from the time value and the retry flag, and a secondary Cancel button always follows it.
 * Each button carries a translated label and a TransactionMenuItem that marks which action a tap
 * stands for.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper;

import java.util.List;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionMenuItem;
import pl.dorlelor.square.app.widget.lists.button.Button;
import pl.dorlelor.square.lib.translations.Translations;

public final class TransactionButtonMapper {
    public static final TransactionButtonMapper INSTANCE = new TransactionButtonMapper();

    private TransactionButtonMapper() {}

    /**
     * With a nonzero time, retryAllowed true gives Close and false gives Retry. For example, a
     * nonzero time with retryAllowed false returns [Retry, Cancel], and a time of 0L returns
     * [Share, Cancel].
     */
    public final List buildButtons(long time, boolean retryAllowed) {
        List buttons = CollectionsKt.createListBuilder();
        // The time check wins: when it holds, Share is shown whatever retryAllowed says; only
        // otherwise does retryAllowed pick the primary button.
        // time is a kotlin.time.Duration in its raw long form; Duration.ZERO is 0L there.
        buttons.add(time == 0L ? new Button(Button.ButtonStyle.Companion.primary(),
                Translations.BlikTranslations.INSTANCE.getTransaction().getButtons().getShare(), null, null,
                TransactionMenuItem.Share.INSTANCE, null, 44, null) : (retryAllowed ? new Button(
                Button.ButtonStyle.Companion.primary(),
                Translations.BlikTranslations.INSTANCE.getTransaction().getButtons().getClose(), null, null,
                TransactionMenuItem.Close.INSTANCE,
                null, 44, null) : new Button(
                Button.ButtonStyle.Companion.primary(),
                Translations.BlikTranslations.INSTANCE.getTransaction().getButtons().getRetry(), null, null,
                TransactionMenuItem.Retry.INSTANCE,
                null, 44, null)));
        // Cancel is added after the primary button in every case, so the list always has exactly
        // two entries and the primary one comes first.
        buttons.add(new Button(Button.ButtonStyle.Companion.secondary(),
                Translations.BlikTranslations.INSTANCE.getTransaction().getButtons().getCancel(), null, null,
                TransactionMenuItem.Cancel.INSTANCE,
                null, 44, null));
        // Turns the builder into the read-only list that is returned.
        return CollectionsKt.build(buttons);
    }
}
