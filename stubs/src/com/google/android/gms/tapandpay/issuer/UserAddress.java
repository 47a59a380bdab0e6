// Stand-in for com.google.android.gms.tapandpay.issuer.UserAddress (play-services-tapandpay is not
// served by the registry): the card holder's address sent with a push-tokenize request.
package com.google.android.gms.tapandpay.issuer;

public class UserAddress {
    String name;
    String address1;
    String address2;
    String locality;
    String administrativeArea;
    String countryCode;
    String postalCode;
    String phoneNumber;

    private UserAddress() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final UserAddress address = new UserAddress();

        public Builder setName(String name) {
            address.name = name;
            return this;
        }

        public Builder setAddress1(String address1) {
            address.address1 = address1;
            return this;
        }

        public Builder setAddress2(String address2) {
            address.address2 = address2;
            return this;
        }

        public Builder setLocality(String locality) {
            address.locality = locality;
            return this;
        }

        public Builder setAdministrativeArea(String administrativeArea) {
            address.administrativeArea = administrativeArea;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            address.countryCode = countryCode;
            return this;
        }

        public Builder setPostalCode(String postalCode) {
            address.postalCode = postalCode;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            address.phoneNumber = phoneNumber;
            return this;
        }

        public UserAddress build() {
            return address;
        }
    }
}
