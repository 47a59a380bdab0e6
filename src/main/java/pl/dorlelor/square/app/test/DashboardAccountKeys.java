/*
 * Builds a key for each dashboard account position by appending the number, e.g. 0 gives
 * dashboard_account_0.
 */
package pl.dorlelor.square.app.test;

public final class DashboardAccountKeys {

    public static final DashboardAccountKeys INSTANCE = new DashboardAccountKeys();

    private DashboardAccountKeys() {
    }

    public final String accountKey(int position) {
        return "dashboard_account_" + position;
    }
}
