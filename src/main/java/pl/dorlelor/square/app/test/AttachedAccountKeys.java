/*
 * Builds a key for each position by appending the number, e.g. accountKey(2) gives
 * attached_account.account_2.
 */
package pl.dorlelor.square.app.test;

public final class AttachedAccountKeys {

    public static final AttachedAccountKeys INSTANCE = new AttachedAccountKeys();

    private AttachedAccountKeys() {
    }

    public final String accountKey(int position) {
        return "attached_account.account_" + position;
    }
}
