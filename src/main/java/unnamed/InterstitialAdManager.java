package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import flix.gratis.data.models.AdmobConfig;

import java.lang.ref.WeakReference;

// Static holder that manages interstitial ads across the app
public abstract class InterstitialAdManager {
    public static int clickCount = 0;
    public static InterstitialAd interstitialAd = null;
    public static AdmobConfig config = null;
    public static boolean isLoading = false;
    public static boolean isInitialized = false;
    public static boolean isPaidUser = false;
    public static WeakReference<Activity> activityRef = null;
    
    // Configurable: Show ad after N clicks (default: 4)
    public static int clicksRequired = 4;

    /**
     * Increments the click counter using the stored activity and configuration.
     */
    public static void incrementClick() {
        // The activity is held weakly; once it is collected, clicks are ignored and not counted.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null) {
            android.util.Log.d("AdComponents", "InterstitialAd incrementClick: No activity reference available");
            return;
        }

        // The stored config may still be null here, which makes the call return false without
        // counting.
        incrementClickAndShow(activity, config);
    }

    /**
     * Increments the click counter and shows an interstitial ad once the required click count is reached.
     * Loads the ad on the first click.
     * 
     * @param activity The activity context
     * @param adConfig The AdMob configuration, or null to use the stored one
     * @return true if ad was shown, false otherwise
     */
    public static boolean incrementClickAndShow(Activity activity, AdmobConfig adConfig) {
        android.util.Log.d("AdComponents", "InterstitialAd incrementClickAndShow called. isPaidUser=" + isPaidUser + ", isInitialized=" + isInitialized);
        
        // Check if user is paid - never show ads to paid users
        if (isPaidUser) {
            android.util.Log.d("AdComponents", "InterstitialAd: Skipping - user is paid");
            return false;
        }
        
        // Use provided config or stored config
        AdmobConfig configToUse = adConfig != null ? adConfig : config;
        
        if (configToUse == null || !configToUse.getInterstitialEnabled() || 
            configToUse.getInterstitialAdUnitId() == null || 
            configToUse.getInterstitialAdUnitId().isEmpty()) {
            android.util.Log.d("AdComponents", "InterstitialAd: Config not valid, enabled=" + 
                (configToUse != null ? configToUse.getEnabled() : "null") + 
                ", adUnitId=" + (configToUse != null ? configToUse.getInterstitialAdUnitId() : "null"));
            return false;
        }

        // Update clicksRequired from config if available
        Integer configCount = configToUse.getInterstitialClickCount();
        // A missing, zero or negative click count from the config falls back to 4.
        int requiredCount = configCount != null && configCount > 0 ? configCount : 4;
        if (requiredCount != clicksRequired) {
            android.util.Log.d("AdComponents", "InterstitialAd: Updating clicksRequired from " + clicksRequired + " to " + requiredCount);
            clicksRequired = requiredCount;
        }

        // Initialize on first click
        if (!isInitialized) {
            android.util.Log.d("AdComponents", "InterstitialAd: Not initialized, initializing now");
            isInitialized = true;
            config = configToUse;
            loadAd(activity, configToUse);
        }

        clickCount++;
        android.util.Log.d("AdComponents", "InterstitialAd click: " + clickCount + " / " + clicksRequired + " (ad loaded: " + (interstitialAd != null) + ")");
        
        // Show ad on the required click (default: 4th click)
        if (clickCount >= clicksRequired) {
            android.util.Log.d("AdComponents", "InterstitialAd: Threshold reached! Resetting counter and showing ad...");
            // The counter resets even when no ad is ready, so a missed ad waits a full new cycle.
            clickCount = 0; // Reset counter
            
            // Show ad if loaded
            if (interstitialAd != null) {
                android.util.Log.d("AdComponents", "InterstitialAd: Showing ad now!");
                // The static field is cleared before loading again, because loadAd skips while an
                // ad is still held.
                InterstitialAd ad = interstitialAd;
                interstitialAd = null; // Clear reference after showing
                ad.show(activity);
                
                // Load next ad in background for future use
                android.util.Log.d("AdComponents", "InterstitialAd: Ad shown, loading next ad for future use...");
                loadAd(activity, configToUse);
                return true; // Ad was shown
            } else {
                // Ad not loaded yet - try to load it, but don't show this time
                android.util.Log.d("AdComponents", "InterstitialAd: Ad not ready yet, loading for next time...");
                loadAd(activity, configToUse);
            }
        }
        return false;
    }

    public static void loadAd(Activity activity, AdmobConfig config) {
        // Loads never overlap, and an ad that is already held is not replaced.
        if (isLoading) {
            android.util.Log.d("AdComponents", "InterstitialAd: Already loading, skipping");
            return; // Already loading
        }

        if (interstitialAd != null) {
            android.util.Log.d("AdComponents", "InterstitialAd: Already loaded, skipping");
            return; // Already loaded
        }

        // The flag is set before the unit ID is chosen, so later calls are skipped while this one
        // runs.
        isLoading = true;
        String adUnitId = config.getTestMode() 
            ? "ca-app-pub-3940256099942544/1033173712" // Test interstitial ID
            : config.getInterstitialAdUnitId();

        if (adUnitId == null) {
            return;
        }

        android.util.Log.d("AdComponents", "Loading interstitial ad: " + adUnitId + " (testMode: " + config.getTestMode() + ")");

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialLoadCallback(0));
    }
}
