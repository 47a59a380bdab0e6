/*
 * Builds a key for each purchase parameter index, e.g. 4 gives tickets.purchase.buy_parameter_4.
 */
package pl.dorlelor.square.app.test;

public final class TicketsPurchaseKeys {

    public static final TicketsPurchaseKeys INSTANCE = new TicketsPurchaseKeys();

    private TicketsPurchaseKeys() {
    }

    public final String parameterKey(int index) {
        return "tickets.purchase.buy_parameter_" + index;
    }
}
