package pl.dorlelor.square.app.test;

public final class BlikBlockedPhoneKeys {

    public static final BlikBlockedPhoneKeys INSTANCE = new BlikBlockedPhoneKeys();

    private BlikBlockedPhoneKeys() {
    }

    /**
     * For example, position 0 gives "blik.blocked_phones_phone_0", with no padding or separator
     * change.
     */
    public final String blockedPhoneKey(int position) {
        return "blik.blocked_phones_phone_" + position;
    }

    /** {@link #blockedPhoneKey} under the name the blacklist mapper calls it by. */
    public static String keyFor(int position) {
        return INSTANCE.blockedPhoneKey(position);
    }
}
