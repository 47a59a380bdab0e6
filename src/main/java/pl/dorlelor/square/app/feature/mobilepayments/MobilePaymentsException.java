/*
 * Singleton unchecked exception; its stack trace records where INSTANCE was constructed, not each
 * throw site.
 */
package pl.dorlelor.square.app.feature.mobilepayments;

public final class MobilePaymentsException extends RuntimeException {

    public static final MobilePaymentsException INSTANCE = new MobilePaymentsException();

    private MobilePaymentsException() {
    }
}
