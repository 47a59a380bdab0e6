/*
 * Single-method callback that is handed a PayState for a pay event.
 */
package pl.dorlelor.square.app.feature.platform.pay;

public interface PayListener {
    void onPayEvent(PayState payState);
}
