package flix.gratis.tv

import android.content.Intent
import flix.gratis.Screen
import flix.gratis.data.api.TestBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowInstrumentation

/** The TV tests' wait: lets the app settle until [done], at most 30 s. */
internal fun until(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        Screen.settle(100)
        Thread.sleep(10)
    }
    assertTrue("timed out", done())
}

/** A JSON POST to the backend stand-in, as the phone makes it (with its token when given). */
internal fun post(path: String, body: String, token: String? = null): JSONObject {
    val request = Request.Builder().url(TestBackend.url + path).post(body.toRequestBody("application/json".toMediaType()))
    if (token != null) request.header("Authorization", "Bearer $token")
    return OkHttpClient().newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }
}

/** TvMainActivity started as on a TV: its window out of touch mode and focused, so the remote's keys move the focus. */
internal fun startTv(): ActivityController<TvMainActivity> {
    TestBackend.url
    ShadowInstrumentation.getInstrumentation().setInTouchMode(false)
    val intent = Intent(Intent.ACTION_MAIN).setClassName("flix.gratis.tv", TvMainActivity::class.java.name)
    return Robolectric.buildActivity(TvMainActivity::class.java, intent).setup().windowFocusChanged(true)
}

/** The TV activity's current route (once the home was reached). */
internal fun route(activity: TvMainActivity) = activity.navController?.currentBackStackEntry?.destination?.route

/** Pairs the TV as its user does: the phone, logged in ([token], else the demo account), asks for a code; the TV types it. */
internal fun pair(activity: TvMainActivity, token: String? = null) {
    val phoneToken = token ?: post("auth.php?action=login", """{"username":"demo","password":"demo1234","device_id":"phone-1"}""")
        .getJSONObject("data").getString("token")
    val code = post("tv.php?action=generate-code", "{}", phoneToken).getJSONObject("data").getString("code")
    until { "Conectar TV" in Screen.texts(activity) }
    Screen.type(activity, code)
    // Six digits verify themselves; the home then takes the activity's links (navController).
    until { activity.navController != null }
}
