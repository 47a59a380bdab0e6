/*
 * Builds three keys for each history position, title, date and amount. They share one prefix and
 * differ only in the suffix before the number, so position 1 gives keys ending history_title_1,
 * history_date_1 and history_amount_1.
 */
package pl.dorlelor.square.app.test;

public final class HomeHistoryKeys {

    public static final HomeHistoryKeys INSTANCE = new HomeHistoryKeys();

    private HomeHistoryKeys() {
    }

    public final String titleKey(int position) {
        return "start.home.available_funds_encouragement.history_title_" + position;
    }

    public final String dateKey(int position) {
        return "start.home.available_funds_encouragement.history_date_" + position;
    }

    public final String amountKey(int position) {
        return "start.home.available_funds_encouragement.history_amount_" + position;
    }
}
