// Stand-in for com.google.android.gms.tapandpay.issuer.PushTokenizeRequest (play-services-tapandpay
// is not served by the registry): the card data handed to the wallet to add a card.
package com.google.android.gms.tapandpay.issuer;

public class PushTokenizeRequest {
    String displayName;
    String lastDigits;
    int network;
    int tokenServiceProvider;
    byte[] opaquePaymentCard;
    UserAddress userAddress;

    PushTokenizeRequest() {
    }

    public static final class Builder {
        private final PushTokenizeRequest request = new PushTokenizeRequest();

        public Builder setDisplayName(String displayName) {
            request.displayName = displayName;
            return this;
        }

        public Builder setLastDigits(String lastDigits) {
            request.lastDigits = lastDigits;
            return this;
        }

        public Builder setNetwork(int network) {
            request.network = network;
            return this;
        }

        public Builder setTokenServiceProvider(int tokenServiceProvider) {
            request.tokenServiceProvider = tokenServiceProvider;
            return this;
        }

        public Builder setOpaquePaymentCard(byte[] opaquePaymentCard) {
            request.opaquePaymentCard = opaquePaymentCard;
            return this;
        }

        public Builder setUserAddress(UserAddress userAddress) {
            request.userAddress = userAddress;
            return this;
        }

        public PushTokenizeRequest build() {
            return request;
        }
    }
}
