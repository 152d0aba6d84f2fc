/*
 * Runs as the suspend body of a two-argument coroutine lambda, where the variant field picks one
 * of two tasks that share the same activity and two state holders. Variant 0 reads a cast state
 * and a player UI state, then locks the activity to portrait or sensor landscape and drives a
 * system-bars controller chosen by SDK level. Any other variant reads a shorts UI state and copies
 * its paid flag and ad config into ShortsAdManager. It then loads an interstitial when allowed and
 * registers pause and resume callbacks bound to the second state. invoke always goes through
 * create, so each run gets a fresh instance with the same fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Launched effect body: variant 0 applies orientation and system bars based on cast and VIP status,
 * any other variant sets up the shorts interstitial ads.
 */
class ScreenLaunchedEffect(
	@JvmField val activity: Activity?,
	@JvmField val primaryState: ok2,
	@JvmField val secondaryState: ok2,
	continuation: Continuation<Any?>?,
	@JvmField val variant: Int
) : SuspendLambda(2, continuation), Function2<ue0, Continuation<Any?>, Any?> {
	
	@Suppress("UNCHECKED_CAST")
	override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
		// Copies the captured fields into a new instance bound to the given completion, and maps
		// any nonzero variant to 1.
		return when (variant) {
			0 -> ScreenLaunchedEffect(activity, primaryState, secondaryState, completion as Continuation<Any?>, 0)
			else -> ScreenLaunchedEffect(activity, primaryState, secondaryState, completion as Continuation<Any?>, 1)
		}
	}
	
	override fun invoke(scope: ue0, completion: Continuation<Any?>): Any? {
		return when (variant) {
			// Starts the fresh instance with a successful Unit result, so invokeSuspend runs
			// straight through without suspending.
			0 -> (create(scope, completion) as ScreenLaunchedEffect).invokeSuspend(Result.success(Unit))
			else -> (create(scope, completion) as ScreenLaunchedEffect).invokeSuspend(Result.success(Unit))
		}
	}
	
	public override fun invokeSuspend(result: Result<Any?>): Any? {
		when (variant) {
			0 -> {
				// Rethrows a failed result before any window or ad work happens.
				result.getOrThrow()
				Log.d("PlayerScreen", "LaunchedEffect ORIENTATION triggered - castConnected: ${(primaryState.value as CastState).isConnected}, isVipUser: ${(secondaryState.value as PlayerUiState).isVipUser}")
				// Variant 0 requires a non-null activity and throws here otherwise, whereas the
				// other variant checks for null first.
				val window = activity!!.window
				val decorView = window.decorView
				val insetsView = InsetsView(decorView)
				
				// The third argument is 1 on API 30 and above and 0 below that.
				val systemBarsController: SystemBarsController = when {
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> systemBarsControllerApi35(window, insetsView, 1)    // Android 15+
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> systemBarsControllerApi30(window, insetsView, 1)                    // Android 11+
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> systemBarsControllerApi26(window, insetsView, 0)                    // Android 8.0+
					else -> systemBarsControllerApi30(window, insetsView, 0)     // Android < 8.0
				}
				
				// Portrait applies only when both flags are true. For example, a connected cast
				// with a non-VIP user still gets sensor landscape.
				if ((primaryState.value as CastState).isConnected && (secondaryState.value as PlayerUiState).isVipUser) {
					Log.d("PlayerScreen", "LaunchedEffect - Setting PORTRAIT for casting")
					activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					WindowDecor.setDecorFitsSystemWindows(window, true)
					systemBarsController.x()
				} else {
					Log.d("PlayerScreen", "LaunchedEffect - Setting SENSOR_LANDSCAPE for player")
					activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
					WindowDecor.setDecorFitsSystemWindows(window, false)
					systemBarsController.q()
					systemBarsController.w()
				}
				Log.d("PlayerScreen", "LaunchedEffect ORIENTATION completed")
				return Unit
			}
			else -> {
				result.getOrThrow()
				// Without an activity or an ad config, nothing in ShortsAdManager is written,
				// including the callbacks.
				if (activity != null && (primaryState.value as ShortsUiState).admobConfig != null) {
					val isPaidUser = (primaryState.value as ShortsUiState).isPaidUser
					val config = (primaryState.value as ShortsUiState).admobConfig
					Log.d("ShortsScreen", "Inicializando ShortsInterstitialAdManager - isPaid: $isPaidUser, shortsCount: ${config?.shortsInterstitialCount}")
					val adConfig = (primaryState.value as ShortsUiState).admobConfig
					val skipAds = (primaryState.value as ShortsUiState).isPaidUser
					ShortsAdManager.isPaidUser = skipAds
					ShortsAdManager.admobConfig = adConfig
					if (skipAds) {
						Log.d("ShortsInterstitialAd", "ShortsInterstitialAd: User is VIP, skipping ads")
					} else {
						// Falls back to 5 views when the config gives no count.
						val viewsRequired = adConfig?.shortsInterstitialCount ?: 5
						ShortsAdManager.viewsRequired = viewsRequired
						val enabled = adConfig?.enabled
						val adUnitId = adConfig?.interstitialAdUnitId
						Log.d("ShortsInterstitialAd", "ShortsInterstitialAd initialized: viewsRequired=$viewsRequired, enabled=$enabled, adUnitId=$adUnitId")
						if (adConfig != null && adConfig.interstitialEnabled) {
							val interstitialAdUnitId = adConfig.interstitialAdUnitId
							// adsEnabled is only ever set to true here, never reset to false, so a
							// previous true value survives a disabled config.
							if (!interstitialAdUnitId.isNullOrEmpty()) {
								ShortsAdManager.adsEnabled = true
								ShortsAdManager.loadAd(activity, adConfig)
							} else {
								Log.d("ShortsInterstitialAd", "ShortsInterstitialAd: AdMob not enabled or no interstitial ad unit ID")
							}
						} else {
							Log.d("ShortsInterstitialAd", "ShortsInterstitialAd: AdMob not enabled or no interstitial ad unit ID")
						}
					}
					
					// Configure callbacks for player integration
					val pauseCallback = PlayerStateCallback(23, secondaryState)
					// Both callbacks wrap secondaryState and are registered even for paid users
					// who skip ads.
					val resumeCallback = PlayerStateCallback(24, secondaryState)
					ShortsAdManager.pauseCallback = pauseCallback
					ShortsAdManager.resumeCallback = resumeCallback
					Log.d("ShortsInterstitialAd", "ShortsInterstitialAd: Player callbacks set")
				}
				return Unit
			}
		}
	}
}
