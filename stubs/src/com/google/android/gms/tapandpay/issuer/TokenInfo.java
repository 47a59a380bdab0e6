// Stand-in for com.google.android.gms.tapandpay.issuer.TokenInfo (play-services-tapandpay is not
// served by the registry): one token held by the wallet, by the issuer's id.
package com.google.android.gms.tapandpay.issuer;

public class TokenInfo {
    private final String issuerTokenId;

    public TokenInfo(String issuerTokenId) {
        this.issuerTokenId = issuerTokenId;
    }

    public String getIssuerTokenId() {
        return issuerTokenId;
    }
}
