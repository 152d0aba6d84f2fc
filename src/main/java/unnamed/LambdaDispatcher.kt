/*
 * A suspend function object that chooses its action by kind and casts receiver to the type that
 * action needs, so kind and receiver must match or the cast throws. Most branches launch loading
 * on a view model's viewModelScope and return Unit without waiting for it. Kind 1 prunes stale
 * downloads in place, and kind 8 runs a native security check and returns a SecurityCheckResult.
 * Any kind outside 0 to 13 runs a SafeTask and drops its exceptions.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import flix.gratis.security.NativeSecurity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LambdaDispatcher(val receiver: Any, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
            (receiver as DeviceRemovalScope).also { it.viewModelScope.launch { it.loadDevices() } }
                return Unit
            }
            1 -> {
                // Kind 1 looks up each active download in DownloadManager. It refreshes progress
                // for those still present and collects the ids of those that are gone, so they can
                // be removed.
                val tracker = (receiver as DownloadsViewModel).downloadTracker
                val missingIds = ArrayList<Long>()
                val downloads = tracker.downloads
                for (item in downloads.value) {
                    val status = item.status
                    val id = item.id
                    // Only downloading, pending or paused entries are checked, and entries in any
                    // other status are kept untouched.
                    if (status != DownloadStatus.DOWNLOADING && status != DownloadStatus.PENDING && status != DownloadStatus.PAUSED) {
                        continue
                    }
                    val query = DownloadManager.Query().setFilterById(id)
                    val cursor = tracker.downloadManager.query(query)
                    if (cursor.moveToFirst()) {
                        tracker.updateProgress(id)
                    } else {
                        // O download já não existe no DownloadManager
                        missingIds.add(id)
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close()
                }
                if (missingIds.isNotEmpty()) {
                    // The list is replaced in a single assignment and saved only when something
                    // was removed. For example, if ids 5 and 7 are missing from a list of 5, 6 and
                    // 7, only 6 remains.
                    downloads.value = downloads.value.filter { it.id !in missingIds }
                    tracker.saveDownloads()
                }
                return Unit
            }
            2 -> {
            (receiver as StartupHandler).start()
                return Unit
            }
            3 -> {
            (receiver as HomeViewModel).also { it.viewModelScope.launch { it.requestRefresh(0) } }
                return Unit
            }
            // Kinds 4 and 9 launch loading only while the UI state has no items, so running them
            // again does not reload a list that is already filled.
            4 -> {
            (receiver as SeriesListHost).also { if (it.uiState.value.items.isEmpty()) it.viewModelScope.launch { it.loadTrailers() } }
                return Unit
            }
            5 -> {
            (receiver as ContentViewModel).also { it.viewModelScope.launch { it.load() } }
                return Unit
            }
            6 -> {
            (receiver as PaymentStatusChecker).also { it.viewModelScope.launch { it.check() } }
                return Unit
            }
            7 -> {
            (receiver as HomeViewModel2).also { it.viewModelScope.launch { it.loadLogin() } }
                return Unit
            }
            8 -> {
                // Kind 8 is the only branch that returns something other than Unit.
                return try {
                    val context = receiver as Context
                    val nativeSecurity = NativeSecurity.instance
                    
                    val result = nativeSecurity.performSecurityCheck(
                        context,
                        null,
                        false,
                        true,
                        false,
                        true,
                        false,
                        false
                    )
                    
                    // Codes 1 to 6 map to named messages, and any other code maps to an
                    // unknown-error message that includes the code.
                    val error = when (result) {
                        0 -> "Verificação OK"
                        1 -> "Dispositivo rooteado detectado"
                        2 -> "Debugger detectado"
                        3 -> "Emulador detectado"
                        4 -> "Framework de hook detectado (Xposed/Frida)"
                        5 -> "Assinatura do APK inválida"
                        6 -> "App não instalado pela Play Store"
                        else -> "Erro desconhecido: $result"
                    }
                    
                    // Only code 0 counts as passing.
                    val isValid = result == 0
                    
                    if (!isValid) {
                        Log.w("SecurityManager", "Verificação de segurança falhou: $error (código: $result)")
                    } else {
                        Log.d("SecurityManager", "Verificação de segurança passou")
                    }
                    
                    SecurityCheckResult(error, result, isValid)
                } catch (e: Exception) {
                    // Any exception, including a failed cast of receiver to Context, yields code
                    // -1 and isValid false, so the caller sees a failed check rather than a crash.
                    Log.e("SecurityManager", "Erro na verificação de segurança: ${e.message}")
                    // Em caso de erro, a verificação não passa
                    SecurityCheckResult("Verificação não disponível", -1, false)
                }
            }
            9 -> {
            (receiver as MovieListHost).also { if (it.uiState.value.items.isEmpty()) it.viewModelScope.launch { it.loadSeries() } }
                return Unit
            }
            10 -> {
                Log.d("ShortsScreen", "=== ShortsScreen LaunchedEffect ===")
                Log.d("ShortsScreen", "Carregando trailers...")
                (receiver as ShortsViewModel).loadTrailers(null)
                return Unit
            }
            11 -> {
                (receiver as () -> Unit).invoke()
                return Unit
            }
            12 -> {
                (receiver as StartupViewModel).also { it.viewModelScope.launch { it.initialize() } }
                return Unit
            }
            13 -> {
            (receiver as ScreenStateViewModel).also { it.viewModelScope.launch { it.load() } }
                return Unit
            }
            else -> {
                // Exceptions from execute, including a failed cast to SafeTask, are dropped, and
                // Unit is still returned.
                try {
                    (receiver as SafeTask).execute()
                } catch (_: Exception) {
                }
                return Unit
            }
        }
    }
}
