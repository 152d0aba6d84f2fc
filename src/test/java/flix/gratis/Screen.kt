package flix.gratis

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.InputDevice
import android.view.InputEvent
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/** Reads and drives what an activity's Compose content shows, through its semantics, as a user sees it. */
object Screen {

    /**
     * Robolectric's looper reset between tests drops a dispatch that Compose's main-thread
     * dispatcher has posted, and the dispatcher then waits for it forever: post it again.
     */
    private fun reviveDispatchers() {
        val type = AndroidUiDispatcher::class.java
        val lazyMain = type.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        val current = (type.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<*>).get()
        val contexts = listOfNotNull(lazyMain.takeIf { it.isInitialized() }?.value, current)
        for (dispatcher in contexts.mapNotNull { (it as CoroutineContext)[ContinuationInterceptor] as? AndroidUiDispatcher }.distinct()) {
            fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }
            synchronized(field("lock").get(dispatcher)) {
                field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
                field("scheduledFrameDispatch").setBoolean(dispatcher, false)
            }
            (field("handler").get(dispatcher) as Handler).post(field("dispatchCallback").get(dispatcher) as Runnable)
            dispatcher.choreographer.postFrameCallback(field("dispatchCallback").get(dispatcher) as Choreographer.FrameCallback)
        }
    }

    /** Lets the main thread run for [ms] of clock time: frames, effects and posted work. */
    fun settle(ms: Long = 500) {
        reviveDispatchers()
        val looper = shadowOf(Looper.getMainLooper())
        var left = ms
        while (left > 0) {
            looper.idleFor(Duration.ofMillis(16))
            left -= 16
        }
        looper.idle()
    }

    private fun roots(activity: Activity): List<ViewRootForTest> {
        val found = mutableListOf<ViewRootForTest>()
        fun walk(view: View) {
            if (view is ViewRootForTest) found += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        // A shown Compose dialog (its own window), over the activity as a user sees it.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { walk(it.window!!.decorView) }
        return found
    }

    /**
     * A change that leaves the Compose view's size alone (a lazy list's new items) is measured in
     * the view's draw pass, which Robolectric never runs: run that measure and layout before reading.
     * With [visibleOnly], what is laid out wholly outside the window (a pager's next page) is left out.
     */
    private fun nodes(activity: Activity, visibleOnly: Boolean = false): List<SemanticsNode> =
        roots(activity).onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
            .filter { !visibleOnly || (it.boundsInRoot.width > 0f && it.boundsInRoot.height > 0f) }
            .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))

    private fun label(node: SemanticsNode): String? {
        val config = node.config
        val texts = config.getOrNull(SemanticsProperties.Text)?.map(AnnotatedString::text).orEmpty() +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        return texts.filter { it.isNotBlank() }.joinToString(" ").ifEmpty { null }
    }

    /** Texts and content descriptions in screen order. */
    fun texts(activity: Activity, visibleOnly: Boolean = false): List<String> = nodes(activity, visibleOnly).mapNotNull(::label)

    /**
     * Clicks the first clickable element that shows [text] (itself or a parent of the text; a title with the same text
     * is passed over), where it is enabled, as a touch does.
     */
    fun tap(activity: Activity, text: String, visibleOnly: Boolean = false): Boolean {
        val target = nodes(activity, visibleOnly).filter { label(it)?.contains(text) == true }.firstNotNullOfOrNull { node ->
            generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        }
        if (target?.config?.contains(SemanticsProperties.Disabled) == true) return false
        val done = target?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: false
        settle()
        return done
    }

    /** What the focused element shows (its texts and its children's), or null where nothing has the focus. */
    fun focused(activity: Activity): String? {
        val node = nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: return null
        fun shown(node: SemanticsNode): List<String> = listOfNotNull(label(node)) + node.children.flatMap(::shown)
        return shown(node).joinToString(" ")
    }

    /**
     * Presses a key as a remote does: down, then up, through the window's view root where the input
     * system delivers them (so a key that no view takes moves the focus, as on a device).
     */
    fun key(activity: Activity, code: Int) {
        val root = View::class.java.getMethod("getViewRootImpl").invoke(activity.window.decorView)
        val deliver = root.javaClass.getMethod("dispatchInputEvent", InputEvent::class.java)
        val down = SystemClock.uptimeMillis()
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            deliver.invoke(root, KeyEvent(down, SystemClock.uptimeMillis(), action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_DPAD))
            settle(100)
        }
        settle()
    }

    /** Types into the focused text field, or the first one. */
    fun type(activity: Activity, text: String): Boolean {
        val fields = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.firstOrNull()
        val done = field?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) ?: false
        settle()
        return done
    }
}

/** Settles the main looper until done holds, at most 30 s; fails with what's text. */
fun waitUntil(what: () -> String = { "" }, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        Screen.settle(100)
        Thread.sleep(20)
    }
    org.junit.Assert.assertTrue(what(), done())
}

/** Waits until the activity's screen shows each of the texts. */
fun waitFor(activity: Activity, vararg texts: String) =
    waitUntil({ Screen.texts(activity).toString() }) { texts.all { t -> Screen.texts(activity).any { t in it } } }

/** Runs one suspending call (a repository's or the API's) to its end, at most 15 s. */
fun <T> call(block: suspend () -> T): T =
    kotlinx.coroutines.runBlocking { kotlinx.coroutines.withTimeout(15_000) { block() } }

/** Whether the stand-in accepts this login (asked directly, so no session is stored). */
fun backendAccepts(login: String, password: String) =
    runCatching { call { flix.gratis.data.api.ApiClient.apiService.login(flix.gratis.data.models.LoginRequest(username = login, password = password)) } }.getOrNull()?.success == true
