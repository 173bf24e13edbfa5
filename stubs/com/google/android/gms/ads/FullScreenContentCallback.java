// Stand-in for Google's mobile ads SDK: serves no ad. Callbacks for a full-screen ad, all no-ops.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
