/*
 * Builds a key for each debit card position by appending the number, e.g. 2 gives
 * dashboard_debit_card_2.
 */
package pl.dorlelor.square.app.test;

public final class DashboardDebitCardKeys {

    public static final DashboardDebitCardKeys INSTANCE = new DashboardDebitCardKeys();

    private DashboardDebitCardKeys() {
    }

    public final String debitCardKey(int position) {
        return "dashboard_debit_card_" + position;
    }
}
