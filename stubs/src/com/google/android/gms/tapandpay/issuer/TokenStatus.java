// Stand-in for com.google.android.gms.tapandpay.issuer.TokenStatus (play-services-tapandpay is not
// served by the registry): the state of one token and whether it is the selected card.
package com.google.android.gms.tapandpay.issuer;

public class TokenStatus {
    private final int tokenState;
    private final boolean selected;

    public TokenStatus(int tokenState, boolean selected) {
        this.tokenState = tokenState;
        this.selected = selected;
    }

    public int getTokenState() {
        return tokenState;
    }

    public boolean isSelected() {
        return selected;
    }
}
