@file:JvmName("DownloadsScreen")

package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/** A download's line: its state and, while it runs, the share of its bytes. */
private fun downloadStatusText(item: DownloadItem): String = when (item.status) {
    DownloadStatus.COMPLETED -> "Baixado - Disponível offline"
    DownloadStatus.FAILED -> "Falha no download"
    DownloadStatus.PAUSED -> "Pausado"
    else -> if (item.totalBytes > 0) "Baixando... ${item.downloadedBytes * 100 / item.totalBytes}%" else "Baixando..."
}

/** A download's row: its title, its state and "Excluir", which asks first ([selected]). */
@Composable
internal fun DownloadRow(item: DownloadItem, selected: MutableState<Any?>) {
    Row(Modifier.padding(horizontal = 16.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(item.title, color = ColorPalette.textPrimary)
            Text(downloadStatusText(item), color = ColorPalette.textSecondary)
        }
        TextButton({ selected.value = item }) { Text("Excluir") }
    }
}

/**
 * Downloads: the app's downloads (DownloadsViewModel's tracker), movies and episodes by series with "Nenhum download"
 * when none, kept in step with DownloadManager while the screen shows (on arrival, then every 2 s: progress and
 * state, and the ones it has lost are dropped); deleting one (asked first) removes it from DownloadManager, its file
 * and its entry.
 */
@Composable
fun downloadsScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: DownloadsViewModel = viewModel()
    val tracker = viewModel.downloadTracker
    // The tracker's list as the cell the list body reads, read here so that each change recomposes.
    val downloads = tracker.downloads.collectAsState().value
    val listed = remember { mutableStateOf<Any?>(downloads) }
    SideEffect { listed.value = downloads }
    val selected = remember { mutableStateOf<Any?>(null) }
    LaunchedEffect(Unit) {
        LambdaDispatcher(viewModel, 1).invoke(this)
        MultiTaskSuspendLambda(tracker, 1).invoke(this)
    }
    LazyColumn((modifier ?: Modifier).fillMaxSize().padding(vertical = 16.dp)) {
        item { ListTitle("Downloads") }
        val item = selected.value as DownloadItem?
        if (item != null) item {
            AccountConfirm("Excluir download", "${item.title} será apagado deste aparelho.", "Sim, excluir", {
                tracker.downloadManager.remove(item.id)
                ActionLambda(viewModel, selected, 0).invoke()
            }) { selected.value = null }
        }
        MediaListLambda(first = listed, third = host, second = selected, kind = 0).invoke(ListBuilderScope(this))
    }
}
