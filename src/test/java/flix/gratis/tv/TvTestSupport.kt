package flix.gratis.tv

import android.content.Intent
import flix.gratis.Screen
import flix.gratis.waitUntil
import flix.gratis.data.api.TestBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowInstrumentation

/** A request to the backend stand-in, as the phone makes it: a JSON POST where there is a body, else a GET (with its token and device when given). */
internal fun http(path: String, body: String? = null, token: String? = null, device: String? = null): JSONObject {
    val request = Request.Builder().url(TestBackend.url + path)
    if (body != null) request.post(body.toRequestBody("application/json".toMediaType()))
    if (token != null) request.header("Authorization", "Bearer $token")
    if (device != null) request.header("X-Device-Id", device)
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
    val phoneToken = token ?: http("auth.php?action=login", """{"username":"demo","password":"demo1234","device_id":"phone-1"}""")
        .getJSONObject("data").getString("token")
    val code = http("tv.php?action=generate-code", "{}", phoneToken).getJSONObject("data").getString("code")
    waitUntil { "Conectar TV" in Screen.texts(activity) }
    Screen.type(activity, code)
    // Six digits verify themselves; the home then takes the activity's links (navController).
    waitUntil { activity.navController != null }
}
