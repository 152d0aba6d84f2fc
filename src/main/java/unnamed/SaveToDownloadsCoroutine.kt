/*
 * Suspending lambda acting on a StreamRecorder's temporary recording file, keyed by variant.
 * Variant 0 deletes the file and clears the reference; variant 1 validates it and copies it into
 * the public Downloads folder, through MediaStore on API 29 and later or a direct file write below
 * that; other variants do nothing.
 */
package unnamed

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SaveToDownloadsCoroutine(
    val recorder: StreamRecorder,
    val variant: Int,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(p1: Any?): Any? {
        val recorder = this.recorder
        return when (variant) {
            0 -> {
                // Descarta o arquivo temporário da gravação
                recorder.tempFile?.delete()
                // Clearing the reference makes a later save see null and return early.
                recorder.tempFile = null
                Unit
            }
            1 -> {
                /** Copia o arquivo temporário para Downloads; retorna o caminho salvo ou null. */
                try {
                    val tempFile = recorder.tempFile
                    Log.d("StreamRecorder", "Tentando salvar arquivo: " + tempFile?.absolutePath)
                    val exists = tempFile?.exists()
                    val length = tempFile?.length() ?: 0L
                    Log.d("StreamRecorder", "Arquivo existe: " + exists + ", tamanho: " + length)
                    // These checks run after the logging, so a null, missing or empty file is
                    // still recorded in the log before the save gives up with null.
                    if (tempFile == null) {
                        Log.e("StreamRecorder", "Arquivo temporário é null")
                        return null
                    }
                    if (!tempFile.exists()) {
                        Log.e("StreamRecorder", "Arquivo temporário não existe")
                        return null
                    }
                    if (tempFile.length() == 0L) {
                        Log.e("StreamRecorder", "Arquivo temporário está vazio")
                        return null
                    }
                    // The stamp has second precision, so two saves of the same stream within one
                    // second produce the same file name.
                    val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                    val fileName = "Vidora_" + recorder.streamName + "_" + timestamp + ".mp4"
                    Log.d("StreamRecorder", "Nome do arquivo de destino: " + fileName)
                    if (Build.VERSION.SDK_INT >= 29) {
                        Log.d("StreamRecorder", "Usando MediaStore para Android 10+")
                        val values = ContentValues()
                        values.put("_display_name", fileName)
                        values.put("mime_type", "video/mp4")
                        // is_pending set to 1 keeps the new entry hidden from other apps while
                        // bytes are copied; it is set back to 0 only after the copy succeeds.
                        values.put("is_pending", 1)
                        values.put("relative_path", Environment.DIRECTORY_DOWNLOADS)
                        val contentResolver = recorder.context.contentResolver
                        val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                        Log.d("StreamRecorder", "URI criada: " + uri)
                        if (uri == null) {
                            Log.e("StreamRecorder", "Falha ao criar URI no MediaStore")
                            return null
                        }
                        try {
                            contentResolver.openOutputStream(uri)?.use { output ->
                                FileInputStream(tempFile).use { input ->
                                    Log.d("StreamRecorder", "Bytes copiados para MediaStore: " + input.copyTo(output))
                                }
                            }
                        } catch (e: Exception) {
                            // A copy that fails leaves no pending, partial entry in Downloads.
                            contentResolver.delete(uri, null, null)
                            // Rethrowing sends the error to the outer catch, which logs it and
                            // returns null.
                            throw e
                        }
                        // Clearing first makes the update touch only is_pending.
                        values.clear()
                        values.put("is_pending", 0)
                        contentResolver.update(uri, values, null, null)
                        Log.d("StreamRecorder", "Arquivo salvo com sucesso via MediaStore")
                        // This branch returns a display path built from Downloads/ and the file
                        // name, not an absolute path.
                        return "Downloads/" + fileName
                    }
                    Log.d("StreamRecorder", "Usando acesso direto para Android 9-")
                    val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    // FileOutputStream truncates any existing file with the same name, so a name
                    // clash overwrites it.
                    val file = File(downloads, fileName)
                    FileInputStream(tempFile).use { input ->
                        FileOutputStream(file).use { output ->
                            Log.d("StreamRecorder", "Bytes copiados para Downloads: " + input.copyTo(output))
                        }
                    }
                    Log.d("StreamRecorder", "Arquivo salvo com sucesso: " + file.absolutePath)
                    // Below API 29 the absolute path of the written file is returned.
                    file.absolutePath
                } catch (e: Exception) {
                    // Any exception from either branch, including the rethrown copy failure, turns
                    // into a null result.
                    Log.e("StreamRecorder", "Erro ao salvar em Downloads: " + e.message, e)
                    null
                }
            }
            else -> Unit
        }
    }
}
