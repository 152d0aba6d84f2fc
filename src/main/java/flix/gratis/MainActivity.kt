/*
 * Serves as the phone entry activity. It sends TV devices to TvMainActivity, turns notification
 * intents into a click report and a pending navigation target, and starts the ad consent request,
 * the FCM token fetch and the start-up coroutine before composing AppNavigation. Two pieces of
 * Compose state, the consent result and the pending target, connect the asynchronous callbacks and
 * later intents to the UI, so values set after setContent recompose it. Once updateCheckStarted is
 * set, onResume resumes an immediate update left in progress, and onActivityResult receives its
 * outcome under updateRequestCode.
 */
package flix.gratis

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import flix.gratis.data.api.AuthInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdsManager
import unnamed.AppCoroutineBody
import unnamed.BaseActivity
import unnamed.ConfigRepository
import unnamed.ConsentManager
import unnamed.ConsentStore
import unnamed.NavigationTarget
import unnamed.NotificationClickTracker

class MainActivity : BaseActivity() {

    /**
     * Matched in onActivityResult to pick out the result of the immediate update flow that
     * onResume starts.
     */
    private val updateRequestCode = 1234
    private var consentManager: ConsentManager? = null
    private var adsManager: AdsManager? = null
    /**
     * Compose state that stays false until a consent callback in onCreate sets it; because
     * setContent reads it, AppNavigation recomposes when it changes.
     */
    private val isConsentReady = mutableStateOf(false)
    /**
     * A plain var, not Compose state. AppNavigation gets whatever it holds at composition.
     */
    private var shouldCheckUpdate = false
    /**
     * Compose state written by handleIntent and read in setContent as initialNavigation, so a
     * target set later through onNewIntent also recomposes AppNavigation; nothing here resets it
     * to null.
     */
    private val pendingNavigation = mutableStateOf<NavigationTarget?>(null)

    /**
     * Lazy, so the manager is only created once the update check has started (updateCheckStarted).
     */
    val appUpdateManager by lazy { AppUpdateManagerFactory.create(this) }

    /** Set once the app-config setup (AppStartupTask) has asked the store for an update. */
    var updateCheckStarted = false

    val repository by lazy { ConfigRepository(this) }

    /** The phone NavHost's controller, once AppNavigation has made it (as TvMainActivity.navController). */
    var navController: unnamed.AppNavigator? = null

    /**
     * Routes an intent by its notification_type extra: series_update, content_notification, or
     * anything else including no type. Each branch reports the click on a new IO scope that is not
     * tied to the activity lifecycle, so finishing the activity does not cancel the report, and
     * each branch stores at most one NavigationTarget.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        
        // ✅ Log todos os extras do Intent para debug
        intent.extras?.let { extras ->
            val keys = extras.keySet()
            Log.d("MainActivity", "Intent extras: ${keys.joinToString { "$it=${extras.get(it)}" }}")
        }
        
        // Verificar tipo de notificação
        val notificationType = intent.getStringExtra("notification_type")
        Log.d("MainActivity", "Notification type: $notificationType")
        
        // ✅ Série notifications
        if (notificationType == "series_update") {
            val seriesNotifUuid = intent.getStringExtra("notification_uuid")
            Log.d("MainActivity", "Series notification UUID: $seriesNotifUuid")
            
            // Rastrear clique de notificação de série
            if (!seriesNotifUuid.isNullOrBlank()) {
                Log.d("MainActivity", "Series notification click detected, tracking: $seriesNotifUuid")
                CoroutineScope(Dispatchers.IO).launch {
                    NotificationClickTracker.trackClick(
                        context = this@MainActivity,
                        notificationType = "series_update",
                        uniqueId = null,
                        seriesNotificationUuid = seriesNotifUuid,
                        episodeUuid = null
                    )
                }
            }
            
            // Navegar para série
            val seriesId = intent.getStringExtra("series_id")
            if (!seriesId.isNullOrBlank()) {
                pendingNavigation.value = NavigationTarget("series", seriesId)
            }
            return
        }
        
        // ✅ Marketing/Content notifications
        if (notificationType == "content_notification") {
            val notificationUniqueId = intent.getStringExtra("notification_unique_id")
            if (!notificationUniqueId.isNullOrBlank()) {
                Log.d("MainActivity", "Content notification click detected, tracking: $notificationUniqueId")
                CoroutineScope(Dispatchers.IO).launch {
                    NotificationClickTracker.trackClick(
                        context = this@MainActivity,
                        notificationType = "general",
                        uniqueId = notificationUniqueId,
                        seriesNotificationUuid = null,
                        episodeUuid = null
                    )
                }
            }
            
            val openMovie = intent.getBooleanExtra("open_movie", false)
            val openSeries = intent.getBooleanExtra("open_series", false)
            
            if (openMovie) {
                val movieId = intent.getStringExtra("movie_id")
                if (!movieId.isNullOrBlank()) {
                    Log.d("MainActivity", "Opening movie from notification: $movieId")
                    pendingNavigation.value = NavigationTarget("movie", movieId)
                    return
                }
            } else if (openSeries) {
                val seriesId = intent.getStringExtra("series_id")
                if (!seriesId.isNullOrBlank()) {
                    Log.d("MainActivity", "Opening series from notification: $seriesId")
                    pendingNavigation.value = NavigationTarget("series", seriesId)
                    return
                }
            }
            return
        }
        
        // ✅ Demais notificações
        val notificationUniqueId = intent.getStringExtra("notification_unique_id")
        
        // Rastrear clique de notificação de marketing/conteúdo
        if (!notificationUniqueId.isNullOrBlank()) {
            Log.d("MainActivity", "Notification click detected: $notificationUniqueId")
            CoroutineScope(Dispatchers.IO).launch {
                NotificationClickTracker.trackClick(
                    context = this@MainActivity,
                    notificationType = "general",
                    uniqueId = notificationUniqueId,
                    seriesNotificationUuid = null,
                    episodeUuid = null
                )
            }
        }
        
        val openMovie = intent.getBooleanExtra("open_movie", false)
        val openSeries = intent.getBooleanExtra("open_series", false)
        
        // Prioridade 1: Abrir filme
        if (openMovie) {
            val movieId = intent.getStringExtra("movie_id")
            if (!movieId.isNullOrBlank()) {
                pendingNavigation.value = NavigationTarget("movie", movieId)
                return
            }
        } else if (openSeries) {
            // Prioridade 2: Abrir série
            val seriesId = intent.getStringExtra("series_id")
            if (!seriesId.isNullOrBlank()) {
                pendingNavigation.value = NavigationTarget("series", seriesId)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // Other request codes are left to the superclass; for this one, a non-OK result is only
        // logged and nothing else happens.
        if (requestCode == updateRequestCode) {
            if (resultCode != Activity.RESULT_OK) {
                android.util.Log.w("MainActivity", "Update flow failed! Result code: $resultCode")
                // Se não passar, apenas continua usando a versão atual
                android.util.Log.w("MainActivity", "User cancelled or update failed")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Detecção de TV
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as? android.app.UiModeManager
        // In TV UI mode the task is cleared and replaced by TvMainActivity, and the return skips
        // intent handling, consent and setContent in this instance; if that start throws
        // ClassNotFoundException, the phone path below runs instead.
        if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            Log.d("MainActivity", "Dispositivo TV detectado - redirecionando para TvMainActivity")
            try {
                val intent = Intent(this, flix.gratis.tv.TvMainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
                return
            } catch (e: ClassNotFoundException) {
                Log.e("MainActivity", "TvMainActivity não encontrada", e)
            }
        }
        
        val lastIntent = intent
        // Handled before setContent, so a notification target is already in pendingNavigation at
        // the first composition.
        handleIntent(lastIntent)

        enableEdgeToEdge()

        // Iniciar consentimento de anúncios (UMP)
        android.util.Log.d("MainActivity", "Iniciando fluxo de consentimento UMP")
        val onConsentReady: (Boolean) -> Unit = { isConsentReady.value = it }
        Log.d("ConsentManager", "Initializing ConsentManager (testMode: false)")
        val params = ConsentRequestParameters.Builder().build()
        // ConsentStore receives the consent information before the update request, so it is set
        // even when the request fails.
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        ConsentStore.consentInformation = consentInformation
        consentInformation?.requestConsentInfoUpdate(
            this,
            params,
            {
                // After a successful info update, the form is shown only if required, and consent
                // counts as ready once its callback fires, whatever that callback reports; a
                // failed update sets the state to false, which is already its starting value.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) {
                    onConsentReady(true)
                }
            },
            {
                onConsentReady(false)
            },
        )
        
        // Registrar FCM token após Firebase estar inicializado
        try {
            val firebaseApps = com.google.firebase.FirebaseApp.getApps(this)
            // FirebaseMessaging.getInstance() needs an initialized default FirebaseApp, so the
            // token fetch is skipped when no app exists. The token is not kept here, only logged
            // as fetched, and any exception from this block is caught and logged.
            if (firebaseApps.isEmpty()) {
                android.util.Log.w("MainActivity", "Firebase not initialized, skipping FCM token registration")
            } else {
                com.google.firebase.messaging.FirebaseMessaging.getInstance().token
                    .addOnSuccessListener {
                        android.util.Log.d("MainActivity", "FCM Token registrado")
                    }
            }
        } catch (e: Exception) {
            android.util.Log.e("MainActivity", "Error registering FCM token", e)
        }
        
        // ✅ Configurar callback de sessão expirada
        AuthInterceptor.setOnSessionExpired {
            android.util.Log.w("MainActivity", "🚨 Callback: Sessão expirada")
        }

        // The start-up VIP check: with a saved token it fetches the user and logs the subscription state.
        lifecycleScope.launch { AppCoroutineBody(this@MainActivity, 0).invoke(this) }

        setContent {
            // onUpdateChecked writes false back to the plain field; that write does not itself
            // trigger a recomposition.
            AppNavigation(
                adsManager = adsManager,
                isConsentReady = isConsentReady.value,
                initialNavigation = pendingNavigation.value,
                shouldCheckUpdate = shouldCheckUpdate,
                onUpdateChecked = { shouldCheckUpdate = false },
            )
        }
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused activity receives new notification intents here; handleIntent updates
        // pendingNavigation, and AppNavigation recomposes with the new target.
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // When an update that the app started is still in progress, it is resumed as an immediate
        // update, and its result arrives in onActivityResult.
        if (!updateCheckStarted) return
        // Retoma uma atualização imediata que ficou em andamento
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    updateRequestCode
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Limpar callbacks
        AuthInterceptor.setOnSessionExpired(null)
    }

}
