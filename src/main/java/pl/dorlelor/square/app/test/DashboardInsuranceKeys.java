/*
 * Builds a key for each insurance position by appending the number, e.g. 3 gives
 * dashboard_insurance_3.
 */
package pl.dorlelor.square.app.test;

public final class DashboardInsuranceKeys {

    public static final DashboardInsuranceKeys INSTANCE = new DashboardInsuranceKeys();

    private DashboardInsuranceKeys() {
    }

    public final String insuranceKey(int position) {
        return "dashboard_insurance_" + position;
    }
}
