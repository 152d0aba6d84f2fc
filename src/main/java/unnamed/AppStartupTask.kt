/*
 * Runs one of three background coroutine bodies, chosen by an integer kind: registering an account
 * through an auth view model, applying remote app configuration in the main activity, or sending
 * an offline problem report for an episode. Callers pack inputs into five untyped slots, and each
 * body casts only the slots it reads, so slot positions must match what the chosen kind expects.
 * The configuration path runs device checks first and stops at the first that fires, publishing it
 * into a Compose state. Only when none fires does it set up interstitial ads and an optional
 * in-app update check. The view-model paths report progress and outcome by updating the view
 * model's UI state flow.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import flix.gratis.MainActivity
import flix.gratis.data.models.AdmobConfig
import flix.gratis.data.models.AppConfig
import flix.gratis.data.models.CreateOfflineReportRequest
import flix.gratis.data.models.Episode
import flix.gratis.data.models.SeriesInfo
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import kotlin.io.readText
import kotlin.text.contains
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Corpos de corrotina reunidos numa só classe; [kind] escolhe qual deles roda.
 */
class AppStartupTask private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Takes the slots in call order with kind last and reorders them for the primary constructor;
     * a slot in the wrong position only shows up as a ClassCastException once invoke runs the
     * body.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind, first, second, third, fourth, fifth)

    /**
     * Fixes kind 2 and puts the state in the fourth slot and the activity in the fifth, which are
     * exactly the slots applyAppConfig casts.
     */
    constructor(activity: MainActivity, state: MutableState<SecurityAction?>) :
        this(2, null, null, null, state, activity)

    /**
     * Leaves first null, so this only suits kinds that never read first; kind 3 casts first and
     * would fail.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind, null, second, third, fourth, fifth)

    /**
     * Implementing the suspend function type lets an instance be handed straight to a coroutine
     * launcher; the scope argument is ignored, and a kind other than 1, 2 or 3 does nothing.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> registerAccount()
            2 -> applyAppConfig()
            3 -> reportEpisodeProblem()
        }
    }

    /**
     * Expects the view model in second and three strings in third, fourth and fifth, which become
     * the first three register arguments in that order.
     */
    private suspend fun registerAccount() {
        val viewModel = second as AuthViewModel
        val context = viewModel.context
        val uiState = viewModel.uiState
        // Loading is set and any earlier error cleared before the network call; both result
        // branches below reset isLoading, so the spinner stops on either outcome.
        uiState.update { it.copy(isLoading = true, errorMessage = null) }

        // The push token is null when none was saved; it is passed as is, together with Build
        // fields describing the device and a fixed version literal.
        val deviceId = DeviceIdProvider.getDeviceId(context)
        val fcmToken = context.getSharedPreferences("telamax_prefs", Context.MODE_PRIVATE)
            .getString("fcm_token", null)
        val result = viewModel.repository.register(
            third as String,
            fourth as String,
            fifth as String,
            deviceId,
            Build.DEVICE,
            "${Build.MANUFACTURER} ${Build.MODEL}",
            Build.VERSION.RELEASE,
            "1.0.18",
            fcmToken
        )
        // Success only sets a message asking the user to sign in; no session is created here.
        result.onSuccess { _ ->
            uiState.update {
                it.copy(
                    isLoading = false,
                    successMessage = "Conta criada com sucesso! Faça login para continuar."
                )
            }
        }
        // Falls back to a generic Portuguese message when the throwable carries no message.
        result.onFailure { error ->
            uiState.update {
                it.copy(isLoading = false, errorMessage = error.message ?: "Erro ao criar conta")
            }
        }
    }

    /**
     * Reads the activity from fifth and the Compose state from fourth.
     */
    private suspend fun applyAppConfig() {
        val activity = fifth as MainActivity
        @Suppress("UNCHECKED_CAST")
        val state = fourth as MutableState<SecurityAction?>

        // getOrNull turns a failed fetch into null, and the return then skips everything below: no
        // security checks, no ad setup and no update check.
        val config = activity.repository.getAppConfig().getOrNull() ?: return

        // A non-null action is written to the state and ends the method, so a blocked device never
        // reaches ad or update setup; what the screen shows is left to whoever observes the state.
        val action = runSecurityChecks(activity, config)
        if (action != null) {
            state.value = action
            return
        }

        // The paid check runs on the IO dispatcher and this body suspends until it finishes;
        // isPaid is stored on the ad manager before any ad setup.
        val isPaid = withContext(Dispatchers.IO, PaidUserCheckTask(activity, 2))
        val admob: AdmobConfig? = config.admob
        InterstitialAdManager.isPaidUser = isPaid
        InterstitialAdManager.config = admob
        // Holding the activity through a weak reference means the ad manager's field alone does
        // not keep the activity from being collected.
        InterstitialAdManager.activityRef = WeakReference(activity)
        if (isPaid) {
            Log.d("AdComponents", "InterstitialAd: User is paid, skipping ads")
        } else {
            // Defaults to 4 clicks when there is no admob config or no count; for example, with
            // admob null, clicksRequired is 4 and the branch below only logs.
            val clicksRequired = admob?.interstitialClickCount ?: 4
            InterstitialAdManager.clicksRequired = clicksRequired
            Log.d(
                "AdComponents",
                "InterstitialAd initialized: clicksRequired=$clicksRequired" +
                    ", enabled=${admob?.enabled}, adUnitId=${admob?.interstitialAdUnitId}"
            )
            // Loading needs all three: a config, interstitials enabled and a non-empty unit id;
            // isInitialized is set only on this path.
            if (admob != null && admob.interstitialEnabled && !admob.interstitialAdUnitId.isNullOrEmpty()) {
                InterstitialAdManager.isInitialized = true
                InterstitialAdManager.loadAd(activity, admob)
            } else {
                Log.d("AdComponents", "InterstitialAd: AdMob not enabled or no interstitial ad unit ID")
            }
        }

        // The update check runs whether or not ads were set up; updateCheckStarted is set before
        // the asynchronous request, and the callback with kind 0 is invoked only if the info task
        // succeeds.
        if (config.app.inappUpdateEnabled) {
            activity.updateCheckStarted = true
            Log.d("MainActivity", "Checking for app updates...")
            val appUpdateInfo = activity.appUpdateManager.appUpdateInfo
            appUpdateInfo.addOnSuccessListener(UpdateCheckCallback(activity, 0))
        }
    }

    /**
     * Expects the episode in first, two strings in second and third, series info in fourth and the
     * view model in fifth; the first cast sits outside the try below.
     */
    private suspend fun reportEpisodeProblem() {
        val viewModel = fifth as SeriesViewModel
        val uiState = viewModel.uiState
        val episode = first as Episode
        try {
            val title = episode.title
            // An empty title is replaced by a label from the episode number: episodeNum 3 gives
            // "Episódio 3".
            val request = CreateOfflineReportRequest(
                "episode",
                episode.id,
                if (title.isEmpty()) "Episódio ${episode.episodeNum}" else title,
                second as String,
                third as String,
                (fourth as SeriesInfo).name,
                episode.season,
                episode.episodeNum
            )
            // A success clears any earlier error, while a failure clears the success message, so
            // at most one of the two is shown.
            val result = viewModel.repository.createOfflineReport(request)
            result.onSuccess { _ ->
                uiState.update {
                    it.copy(reportSuccessMessage = "Problema reportado com sucesso!", reportErrorMessage = null)
                }
            }
            result.onFailure { error ->
                uiState.update {
                    it.copy(
                        reportSuccessMessage = null,
                        reportErrorMessage = error.message ?: "Erro ao enviar report"
                    )
                }
            }
        } catch (e: Exception) {
            // The casts of second, third and fourth happen inside the try, so a wrongly packed
            // slot ends here as an error message rather than escaping the coroutine.
            uiState.update {
                it.copy(reportSuccessMessage = null, reportErrorMessage = e.message ?: "Erro ao enviar report")
            }
        }
    }

    /**
     * Realiza checks de segurança baseados na configuração do app
     * Retorna a ação a ser tomada
     */
    private fun runSecurityChecks(
        activity: MainActivity,
        config: AppConfig
    ): SecurityAction? {
        // Order matters: the screen flag is applied first regardless of outcome, then the checks
        // run as emulator, root, VPN, capture apps, and the first match wins, so a rooted emulator
        // yields EMULATOR.
        val protection = config.protection

        // Apply screenshot protection
        if (protection.blockScreenshot || protection.blockScreenRecord) {
            // FLAG_SECURE covers both screenshots and screen recording, so either setting turns it
            // on; clearing it otherwise lets a config that drops both settings take effect on the
            // next run.
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // Check emulator
        if (protection.blockEmulator && isEmulator()) {
            return SecurityAction.EMULATOR
        }

        // Check root
        if (protection.blockRooted && isRooted()) {
            return SecurityAction.ROOTED
        }

        // Check VPN
        if (protection.blockVpn && isVpnActive(activity)) {
            return SecurityAction.VPN
        }

        // Check Packet Capture / Proxy apps
        // Detecta HTTPCatcher, HTTP Canary, Charles Proxy, etc.
        if (protection.blockPacketCapture && hasPacketCaptureApps(activity)) {
            return SecurityAction.PACKET_CAPTURE
        }

        // Null means every enabled check passed, which includes the case where all checks are
        // disabled.
        return null
    }

    /**
     * Detecção de emulador
     */
    private fun isEmulator(): Boolean {
        // Método 1: Verificar propriedades do sistema
        val brand = Build.BRAND
        // Each test returns true at its first hit; the Build string tests come before the file
        // probes, so files are touched only when no string matched.
        if (brand.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            return true
        }

        // Método 2: Verificar fingerprint
        if (Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu")) {
            return true
        }

        // Método 3: Verificar modelo
        if (Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for x86")) {
            return true
        }

        // Método 4: Verificar manufacturer
        if (Build.MANUFACTURER.contains("Genymotion")) {
            return true
        }

        // Método 5: Verificar product
        if (Build.PRODUCT.contains("sdk_google") ||
            Build.PRODUCT.contains("google_sdk") ||
            Build.PRODUCT.contains("sdk") ||
            Build.PRODUCT.contains("sdk_x86") ||
            Build.PRODUCT.contains("sdk_gphone64_arm64") ||
            Build.PRODUCT.contains("vbox86p") ||
            Build.PRODUCT.contains("emulator") ||
            Build.PRODUCT.contains("simulator")) {
            return true
        }

        // Método 6: Verificar board
        if (Build.BOARD.lowercase().contains("nox")) {
            return true
        }

        // Método 7: Verificar bootloader
        val bootloader = Build.BOOTLOADER.lowercase()
        if (bootloader.contains("nox")) {
            return true
        }

        // Método 8: Verificar hardware
        val hardware = Build.HARDWARE.lowercase()
        if (hardware.contains("nox")) {
            return true
        }

        // Método 9: Verificar product name
        val productName = Build.PRODUCT.lowercase()
        if (productName.contains("nox")) {
            return true
        }

        // Método 10: Verificar marca e dispositivo
        if (brand.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            return true
        }

        // Método 11: Verificar product e hardware exatos
        if (Build.PRODUCT == "google_sdk" || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu") {
            return true
        }

        // Método 12: Verificar arquivos de QEMU / Genymotion
        val qemuDrivers = arrayOf(
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd"
        )

        // The mere existence of any listed path is enough; nothing is read from it.
        for (driver in qemuDrivers) {
            if (File(driver).exists()) {
                return true
            }
        }

        // Verificar tty drivers para goldfish / qemu
        val file = File("/proc/tty/drivers")
        // The tty driver list is read only when it is readable, and a read failure is swallowed,
        // falling through to false.
        if (file.exists() && file.canRead()) {
            try {
                val text = file.readText()
                if (text.contains("goldfish") || text.contains("qemu")) {
                    return true
                }
            } catch (_: Exception) { }
        }

        return false
    }

    /**
     * Detecção de root
     * Verifica pacotes conhecidos e arquivos comuns de root
     */
    private fun isRooted(): Boolean {
        // Verificar build tags para "test-keys" (dispositivos customizados)
        val tag = Build.TAGS
        // Build.TAGS may be null, hence the null test; this check needs no I/O, so it runs first.
        if (tag != null && tag.contains("test-keys")) {
            return true
        }

        // Verificar arquivos comuns de root
        val root_files = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su",
            "/su/bin",
            "/system/xbin/daemonsu",
            "/system/etc/init.d/99telemax",
            "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup",
            "/system/xbin/mu",
            "/system/app/Superuser",
            "/system/app/SuperSU",
            "/system/app/SuperSU.apk",
            "/system/app/KingRoot.apk",
            "/system/app/Kinguser.apk",
            "/data/adb/magisk",
            "/sbin/.magisk",
            "/cache/.disable_magisk",
            "/dev/.magisk.unblock",
            "/data/adb/magisk.img",
            "/data/adb/magisk.db"
        )

        // Any one existing path counts, and for some entries a directory is enough.
        for (path in root_files) {
            if (File(path).exists()) {
                return true
            }
        }

        // Verificar se executável "su" está no PATH
        var process: Process? = null
        try {
            // Runs which with su as its argument and treats any output line as a hit; a missing
            // binary or an exec failure is swallowed, so the method moves on.
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            if (reader.readLine() != null) {
                return true
            }
        } catch (_: Exception) {
        } finally {
            // destroy sits in finally, so the child process is released on the early return as
            // well as on failure.
            process?.destroy()
        }

        // Verificar pacotes conhecidos de root
        val rootPackages = arrayOf(
            "com.topjohnwu.magisk",
            "com.koushikdutta.superuser",
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot",
            "com.yellowes.su",
            "com.koushikdutta.rommanager",
            "com.ramdroid.appquarantine",
            "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch",
            "com.forpda.lp",
            "com.android.vending.billing.InAppBillingService.LUCK",
            "com.android.vending.billing.InAppBillingService.CLON"
        )

        var packagesProcess: Process? = null
        try {
            // Each output line is substring-matched against every listed name, so a line whose
            // package merely starts with a listed name also matches; an exec or read failure skips
            // this check.
            packagesProcess = Runtime.getRuntime().exec("pm list packages")
            val reader = BufferedReader(InputStreamReader(packagesProcess.inputStream))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                for (pkg in rootPackages) {
                    if (line?.contains(pkg) == true) {
                        return true
                    }
                }
            }
        } catch (_: Exception) {
        } finally {
            // As above, the process is destroyed on both the early return and the normal exit.
            packagesProcess?.destroy()
        }

        return false
    }

    /**
     * Detecção de VPN ativo
     * Verifica se há uma VPN conectada
     */
    private fun isVpnActive(context: Context): Boolean {
        // Verificar conexão de rede via ConnectivityManager
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        // Only the active network is inspected: no service, no active network or no capabilities
        // all give false.
        return if (connectivityManager != null) {
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

            // Verificar se tem transport TRANSPORT_VPN
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        } else {
            false
        }
    }

    /**
     * Detecção de apps de Packet Capture / Proxy
     * Verifica presença de apps conhecidos de captura de pacotes
     */
    private fun hasPacketCaptureApps(context: Context): Boolean {
        // Uses the package manager rather than a shell listing, so each name is an exact lookup
        // instead of a substring match.
        val packageManager = context.packageManager

        val captureApps = arrayOf(
            "app.greyshirts.sslcapture",
            "com.emanuelef.remote_capture",
            "com.minhui.networkcapture",
            "jp.co.taosoftware.android.packetcapture",
            "com.evbadroid.proxymon",
            "com.tozny.sniffer",
            "com.guoshi.httpcanary",
            "com.guoshi.httpcanary.premium",
            "com.mtools.httpcanary",
            "me.pqpo.httpcatcher",
            "com.egorovandreyrm.pcapremote",
            "com.reqable.android",
            "com.charlesproxy.android",
            "com.willowtreeapps.charles",
            "de.simonmarquis.httpproxy",
            "com.mtools.httpproxy",
            "com.netspi.ssltest",
            "com.mtools.sslcapture",
            "org.proxydroid",
            "org.sandrop.webscarab",
            "com.tozny.sniffer",
            "com.wicap.sniffer.pro",
            "com.netease.netmonitor",
            "ru.andr7e.packetanalyzer",
            "com.nicnas.networksnifferpro",
            "io.sentry.android.sample",
            "com.facebook.flipper",
            "de.robv.android.xposed.installer",
            "org.meowcat.edxposed.manager",
            "org.lsposed.manager",
            "com.topjohnwu.magisk",
            "re.frida.server",
            "me.brucezz.frida",
            "com.nettool.networktools",
            "com.overlook.android.fing",
            "com.farproc.wifi.analyzer",
            "io.appium.settings"
        )

        for (packageName in captureApps) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, so reaching
                // the log line means the package is installed; other exceptions are not caught
                // here and leave the method.
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                // App encontrado!
                Log.w("SecurityUtils", "Packet capture app detected: $packageName")
                return true
            } catch (_: PackageManager.NameNotFoundException) {
                // App não instalado, continuar verificando
            }
        }

        // Reached only when every lookup threw NameNotFoundException.
        return false
    }
}
