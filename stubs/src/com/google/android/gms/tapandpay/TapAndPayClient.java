// Stand-in for com.google.android.gms.tapandpay.TapAndPayClient (play-services-tapandpay is not
// served by the registry). This device's wallet answers its id and the device's id; a card pushed
// to it comes back at once as the wallet's screen would answer (RESULT_OK with the new token's
// issuer id). Every other query fails with an ApiException whose status is
// TAP_AND_PAY_UNAVAILABLE, and the other flows that would open the wallet's own screens start
// nothing, so no activity result arrives.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Intent;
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

    /** The wallet's id and the device's stable id, as the wallet hands them to an issuer. */
    static final String WALLET_ID = "stand-in-wallet";
    static final String HARDWARE_ID = "stand-in-device";

    /** The issuer token ids given out, one per card pushed. */
    private static int tokens = 0;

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
        return Tasks.forResult(WALLET_ID);
    }

    public Task<String> getStableHardwareId() {
        return Tasks.forResult(HARDWARE_ID);
    }

    public void createWallet(Activity activity, int requestCode) {
    }

    /** The card is added: the activity gets the wallet's answer for the request code, as from the wallet's screen. */
    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        Intent data = new Intent().putExtra("extra_issuer_token_id", "stand-in-token-" + (++tokens));
        activity.runOnUiThread(() -> {
            try {
                java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(activity, requestCode, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void requestSelectToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
    }

    public void requestDeleteToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
    }
}
