/*
 * Builds a key for each product position, e.g. 3 gives
 * my_balance.balance_settings.products.product_3. A negative number keeps its minus sign.
 */
package pl.dorlelor.square.app.test;

public final class MyBalanceProductKeys {

    public static final MyBalanceProductKeys INSTANCE = new MyBalanceProductKeys();

    private MyBalanceProductKeys() {
    }

    public final String productKey(int position) {
        return "my_balance.balance_settings.products.product_" + position;
    }
}
