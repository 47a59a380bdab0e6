/*
 * Builds a key for each credit card position by appending the number, e.g. 1 gives
 * dashboard_credit_card_1.
 */
package pl.dorlelor.square.app.test;

public final class DashboardCreditCardKeys {

    public static final DashboardCreditCardKeys INSTANCE = new DashboardCreditCardKeys();

    private DashboardCreditCardKeys() {
    }

    public final String creditCardKey(int position) {
        return "dashboard_credit_card_" + position;
    }
}
