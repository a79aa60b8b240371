// Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here: it fetches no ads, and
// show() only names the placement in a toast.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public final class UnityAds {

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    public static void show(Activity activity, String placementId) {
        Toast.makeText(activity, "Ad: " + placementId, Toast.LENGTH_SHORT).show();
    }
}
