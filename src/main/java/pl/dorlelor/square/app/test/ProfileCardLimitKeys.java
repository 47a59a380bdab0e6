/*
 * Builds a card name key for each slide number, e.g. 0 gives
 * profile.settings.transaction_limits.cards.limits.card_name_0.
 */
package pl.dorlelor.square.app.test;

public final class ProfileCardLimitKeys {

    public static final ProfileCardLimitKeys INSTANCE = new ProfileCardLimitKeys();

    private ProfileCardLimitKeys() {
    }

    public final String cardNameKey(int slide) {
        return "profile.settings.transaction_limits.cards.limits.card_name_" + slide;
    }
}
