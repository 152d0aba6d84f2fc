package flix.gratis.host

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.tv.TvContract
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import android.provider.MediaStore
import com.android.providers.media.MediaProvider
import com.android.providers.tv.TvProvider
import com.google.firebase.messaging.RemoteMessage
import flix.gratis.MainActivity
import flix.gratis.Screen
import flix.gratis.data.api.TestBackend
import flix.gratis.tv.TvMainActivity
import flix.gratis.util.TelaMaxFirebaseMessagingService
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start command here (README): its start classes run in Robolectric against the
 * backend stand-in, as their host would start them; what the screen shows is printed, and typed
 * commands act on it. It holds no app logic. Not a test: surefire does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppConsole {
    private val options = System.getProperty("console.args").orEmpty().split('\u0001').filter { it.isNotEmpty() }
    private val context: Context = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<out Activity>? = null
    private val activity get() = controller?.get()

    private fun option(name: String) = options.indexOf(name).takeIf { it >= 0 }?.let { options.getOrNull(it + 1) }

    private fun values(name: String) = options.withIndex().filter { it.value == name }.mapNotNull { options.getOrNull(it.index + 1) }

    private fun extras(intent: Intent, pairs: List<String>) = pairs.forEach { pair ->
        val (key, value) = pair.split('=', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        if (value == "true" || value == "false") intent.putExtra(key, value.toBoolean()) else intent.putExtra(key, value)
    }

    private fun launch(intent: Intent) {
        // The activity it leaves stops, and is destroyed when it has finished (as the system does).
        controller?.let { if (it.get().isFinishing) it.pause().stop().destroy() else it.pause().stop() }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // The shown window has the input focus, as the system gives it.
        controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true)
        Screen.settle(1500)
    }

    /** A chooser (a URL message's tap, a share) offers the apps that take its target: shows that target, as a device would. */
    private fun chooser(intent: Intent) {
        val target = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        println("chooser \"${intent.getCharSequenceExtra(Intent.EXTRA_TITLE)}\": ${target?.action} ${target?.dataString ?: target?.getStringExtra(Intent.EXTRA_TEXT)}")
    }

    /** Follows the app into an activity it started (TV redirect, notification tap), or shows the chooser it opened. */
    private fun follow() {
        val next = activity?.let { shadowOf(it).nextStartedActivity } ?: return
        if (next.component != null) launch(next) else if (next.action == Intent.ACTION_CHOOSER) chooser(next)
    }

    private var backendLinesShown = 0
    private var toastsShown = 0

    private fun show() {
        follow()
        // What the stand-in printed since (reset and pairing codes), as a person running it sees it.
        TestBackend.output.drop(backendLinesShown).filter { "HTTP/1." !in it }.forEach { println("[backend] $it") }
        backendLinesShown = TestBackend.output.size
        val current = activity
        if (current == null || current.isFinishing) {
            println("== (the app is closed)")
            return
        }
        println("== ${current.javaClass.simpleName}")
        Screen.texts(current).forEach { println("  $it") }
        Screen.focused(current)?.let { println("  [focus] $it") }
        // A View dialog in its own window (the Cast device picker): its texts.
        shownDialog()?.let { dialog ->
            fun texts(view: View): List<String> = if (view.visibility != View.VISIBLE) emptyList() else
                listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }) +
                    ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())
            texts(dialog.window!!.decorView).forEach { println("  [dialog] $it") }
        }
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        posted.forEach { println("  [notification] ${it.extras.getString("android.title")}: ${it.extras.getCharSequence("android.text")}") }
        // A toast shown since the last screen (the latest one), as a device shows it for a moment.
        if (ShadowToast.shownToastCount() > toastsShown) println("  [toast] ${ShadowToast.getTextOfLatestToast()}")
        toastsShown = ShadowToast.shownToastCount()
        System.out.flush()
    }

    private fun shot(file: String) {
        val view = activity!!.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        shownDialog()?.window?.decorView?.let { dialog ->
            canvas.translate((view.width - dialog.width) / 2f, (view.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        FileOutputStream(File(file)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved $file")
    }

    private fun shownDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun key(name: String) = Screen.key(activity!!, KeyEvent.keyCodeFromString("KEYCODE_" + name.uppercase()))

    /** The home screen's rows in the TV provider: each channel with its programs, and Watch Next. */
    private fun homeScreen() {
        fun rows(uri: Uri, vararg columns: String): List<List<String?>> =
            context.contentResolver.query(uri, columns, null, null, "_id")?.use { cursor ->
                generateSequence { if (cursor.moveToNext()) columns.indices.map(cursor::getString) else null }.toList()
            }.orEmpty()
        rows(TvContract.Channels.CONTENT_URI, "_id", "display_name").forEach { (id, name) ->
            println("  [channel] $name")
            context.contentResolver.query(TvContract.PreviewPrograms.CONTENT_URI, arrayOf("title", "intent_uri"),
                "channel_id = ?", arrayOf(id), "weight DESC")?.use { while (it.moveToNext()) println("    ${it.getString(0)} -> ${it.getString(1)}") }
        }
        rows(TvContract.WatchNextPrograms.CONTENT_URI, "title", "last_playback_position_millis", "intent_uri").forEach { (title, position, uri) ->
            println("  [watch next] $title at ${position}ms -> $uri")
        }
    }

    /** Opens a home-screen program in the TV app, as the launcher does with its intent URI. */
    private fun program(title: String) {
        val uri = context.contentResolver.query(TvContract.PreviewPrograms.CONTENT_URI, arrayOf("intent_uri"), "title = ?", arrayOf(title), null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: context.contentResolver.query(TvContract.WatchNextPrograms.CONTENT_URI, arrayOf("intent_uri"), "title = ?", arrayOf(title), null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
        if (uri == null) return println("no program \"$title\" on the home screen")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(context, TvMainActivity::class.java)
        val current = controller
        if (current != null && current.get() is TvMainActivity && !current.get().isFinishing) {
            current.newIntent(intent)
            Screen.settle()
        } else {
            launch(intent)
        }
    }

    @Test
    fun run() {
        println("backend: ${TestBackend.url}")
        // Animations off, as a device's developer options allow: an endless spinner (a running download's row) would
        // keep Robolectric's paused clock drawing frames without end.
        android.provider.Settings.Global.putFloat(context.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val tv = "--tv" in options
        // The TV host's TV provider (home-screen channels, Watch Next): a stand-in where none exists.
        if (context.contentResolver.acquireContentProviderClient(TvContract.AUTHORITY)?.also { it.close() } == null) {
            Robolectric.setupContentProvider(TvProvider::class.java, TvContract.AUTHORITY)
        }
        // The device's media provider (Downloads, where the player's recordings are saved): always the stand-in, as the
        // tests have it; Robolectric's own refuses the Download directory.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        if (tv) shadowOf(context.getSystemService(android.app.UiModeManager::class.java)).currentModeType = Configuration.UI_MODE_TYPE_TELEVISION
        // A TV host has no touch screen (its windows start out of touch mode, the remote's keys move the
        // focus) and a landscape screen, 1080p at xhdpi.
        if (tv) ShadowInstrumentation.getInstrumentation().setInTouchMode(false)
        if (tv) RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television-xhdpi")
        values("--push").forEach { message ->
            val data = message.split(',').associate { it.substringBefore('=') to it.substringAfter('=', "") }
            Robolectric.buildService(TelaMaxFirebaseMessagingService::class.java).create().get()
                .onMessageReceived(RemoteMessage.Builder("telamax@fcm.googleapis.com").setData(data).build())
            Screen.settle()
        }
        // A new token from the push service's host, as it issues one.
        values("--token").forEach { token ->
            Robolectric.buildService(TelaMaxFirebaseMessagingService::class.java).create().get().onNewToken(token)
            Screen.settle()
        }
        values("--broadcast").forEach { action ->
            val receiver = Class.forName("flix.gratis.tv.channels.TvChannelReceiver").getDeclaredConstructor().newInstance()
            (receiver as android.content.BroadcastReceiver).onReceive(context, Intent(action))
            Screen.settle()
        }
        if (values("--push").isEmpty() && values("--token").isEmpty() || "--start" in options) {
            val intent = Intent(context, if (tv) TvMainActivity::class.java else MainActivity::class.java)
            option("--data")?.let { intent.data = Uri.parse(it) }
            extras(intent, values("--extra"))
            launch(intent)
        }
        show()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            val command = line.substringBefore(' ')
            val argument = line.substringAfter(' ', "")
            when (command) {
                "" -> continue
                "quit" -> break
                "tap" -> if (!Screen.tap(activity!!, argument)) println("nothing enabled to tap shows \"$argument\"")
                "type" -> if (!Screen.type(activity!!, argument)) println("no text field")
                "back" -> { shownDialog()?.onBackPressed() ?: (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed(); Screen.settle() }
                "key" -> key(argument)
                // The app's clock runs by settling; replies from the network take real time, so some passes too.
                "wait" -> repeat(((argument.toLongOrNull() ?: 1000) / 100).toInt().coerceAtLeast(1)) { Screen.settle(100); Thread.sleep(10) }
                "shot" -> { shot(argument.ifEmpty { "screen.png" }); continue }
                "homescreen" -> { homeScreen(); continue }
                "program" -> program(argument)
                "notification" -> {
                    val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
                    val tapped = posted.lastOrNull()?.contentIntent?.let { shadowOf(it).savedIntent }
                    if (tapped == null) println("no notification") else if (tapped.component == null) chooser(tapped) else launch(tapped)
                }
                else -> println("commands: tap <text>, type <text>, back, key <name>, wait <ms>, shot <file>, notification, homescreen, program <title>, quit")
            }
            show()
        }
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("console.args", args.joinToString("\u0001"))
            val result = JUnitCore.runClasses(AppConsole::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
