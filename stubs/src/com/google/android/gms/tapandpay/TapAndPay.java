// Stand-in for Google Pay's issuer API entry point com.google.android.gms.tapandpay.TapAndPay
// (play-services-tapandpay is not served by the registry): hands out a client that answers
// "not available".
package com.google.android.gms.tapandpay;

import android.content.Context;

public final class TapAndPay {

    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient();
    }
}
