// Stand-in for com.google.android.gms.tapandpay.TapAndPayClient (play-services-tapandpay is not
// served by the registry). There is no wallet on this device: every query fails with an
// ApiException whose status is TAP_AND_PAY_UNAVAILABLE, and the flows that would open the wallet's
// own screens start nothing, so no activity result arrives.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;

public class TapAndPayClient {

    /** TapAndPayStatusCodes.TAP_AND_PAY_UNAVAILABLE. */
    public static final int TAP_AND_PAY_UNAVAILABLE = 15009;

    TapAndPayClient() {
    }

    private static <T> Task<T> unavailable() {
        return Tasks.forException(new ApiException(new Status(TAP_AND_PAY_UNAVAILABLE, "Tap and Pay is not available")));
    }

    public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        return unavailable();
    }

    public Task<List<TokenInfo>> listTokens() {
        return unavailable();
    }

    public Task<String> getEnvironment() {
        return unavailable();
    }

    public Task<String> getActiveWalletId() {
        return unavailable();
    }

    public Task<String> getStableHardwareId() {
        return unavailable();
    }

    public void createWallet(Activity activity, int requestCode) {
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
    }

    public void requestSelectToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
    }

    public void requestDeleteToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
    }
}
