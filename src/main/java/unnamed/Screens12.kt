@file:JvmName("Screens12")

package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay

/** A download's line: its state and, while it runs, the share of its bytes. */
private fun downloadStatusText(item: DownloadItem): String = when (item.status) {
    DownloadStatus.COMPLETED -> "Baixado - Disponível offline"
    DownloadStatus.FAILED -> "Falha no download"
    DownloadStatus.PAUSED -> "Pausado"
    else -> if (item.totalBytes > 0) "Baixando... ${item.downloadedBytes * 100 / item.totalBytes}%" else "Baixando..."
}

/**
 * Downloads: the app's downloads (DownloadsViewModel's tracker), kept in step with DownloadManager
 * (LambdaDispatcher kind 1: progress, and the ones it has lost are dropped) while the screen shows;
 * deleting one (asked first) removes it from DownloadManager, and ActionLambda kind 0 its file and entry.
 */
@Composable
fun route12(host: vm2, modifier: Modifier?) {
    val viewModel: DownloadsViewModel = viewModel()
    val tracker = viewModel.downloadTracker
    val downloads by tracker.downloads.collectAsState()
    val selected = remember { mutableStateOf<DownloadItem?>(null) }
    LaunchedEffect(Unit) {
        while (true) {
            LambdaDispatcher(viewModel, 1).invoke(this)
            delay(1000)
        }
    }
    Column((modifier ?: Modifier).fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
        Text("Downloads")
        if (downloads.isEmpty()) Text("Nenhum download", Modifier.padding(top = 16.dp))
        downloads.forEach { item ->
            Row(Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(item.title)
                    Text(downloadStatusText(item))
                }
                TextButton({ selected.value = item }) { Text("Excluir") }
            }
        }
        val item = selected.value
        if (item != null) {
            AccountConfirm("Excluir download", "${item.title} será apagado deste aparelho.", "Sim, excluir", {
                tracker.downloadManager.remove(item.id)
                ActionLambda(viewModel, selected, 0).invoke()
            }) { selected.value = null }
        }
    }
}
