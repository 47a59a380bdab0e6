/*
 * Builds a key for each credit position by appending the number, e.g. 4 gives dashboard_credit_4.
 */
package pl.dorlelor.square.app.test;

public final class DashboardCreditKeys {

    public static final DashboardCreditKeys INSTANCE = new DashboardCreditKeys();

    private DashboardCreditKeys() {
    }

    public final String creditKey(int position) {
        return "dashboard_credit_" + position;
    }
}
