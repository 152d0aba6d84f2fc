package unnamed

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.pager.PagerState
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import flix.gratis.data.models.AdmobConfig

/**
 * The shorts feed's interstitial: one every [showEvery] trailers viewed (ShortsEffectLambda counts
 * them), for users who do not pay, through the ads SDK. While one shows, [pauseCallback] has the
 * players pause and [resumeCallback] lets them go on.
 */
object ShortsAdManager {
    @JvmField var viewCount = 0
    @JvmField var primaryPlayerCallback: (() -> Unit)? = null
    @JvmField var secondaryPlayerCallback: (() -> Unit)? = null
    var isPaidUser = false
    var isInitialized = false
    var adsEnabled = false
    var isLoading = false
    var admobConfig: AdmobConfig? = null
    var interstitialAd: InterstitialAd? = null

    /** Views between two interstitials (the config's shorts count, 5 without one). */
    var viewsRequired = 5
    val showEvery get() = viewsRequired

    /** The config stored at set-up, for a screen state that has none. */
    val fallbackConfig get() = admobConfig

    var pauseCallback
        get() = primaryPlayerCallback
        set(value) { primaryPlayerCallback = value }
    var resumeCallback
        get() = secondaryPlayerCallback
        set(value) { secondaryPlayerCallback = value }

    fun loadAd(activity: Activity, config: AdmobConfig) {
        if (isLoading || interstitialAd != null) return
        val adUnitId = (if (config.testMode) "ca-app-pub-3940256099942544/1033173712" else config.interstitialAdUnitId) ?: return
        isLoading = true
        isInitialized = true
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                isLoading = false
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.d("ShortsInterstitialAd", "ShortsInterstitialAd failed to load: ${error.message}")
                isLoading = false
            }
        })
    }
}


fun PagerState.currentIndex(): Int = currentPage
