/*
 * Receives the result of an interstitial ad load and records it in InterstitialAdManager's shared
 * fields.
 */
package unnamed

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Keeps the loaded interstitial in InterstitialAdManager, and ends its loading state either way. */
class InterstitialLoadCallback(private val kind: Int) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        InterstitialAdManager.interstitialAd = ad
        // Both callbacks clear the loading flag, so it never stays set once a load has finished.
        InterstitialAdManager.isLoading = false
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d("AdComponents", "InterstitialAd failed to load: ${error.message}")
        InterstitialAdManager.isLoading = false
    }
}
