package unnamed

import android.app.Activity
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.updateIntent
import com.google.android.play.core.install.model.AppUpdateType

/**
 * The in-app update the config asks for (StartupState.InAppUpdate): [start] asks Play for it and starts the config's
 * type ("immediate", else flexible) or, where Play does not allow that type, the other one.
 */
class StartupHandler(private val activity: Activity, private val type: String) {
    private val manager = AppUpdateManagerFactory.create(activity)
    private val controller = InAppUpdateController(manager, activity)

    fun start() {
        manager.appUpdateInfo.addOnSuccessListener { info ->
            DispatchLambda(controller, type, 2).invoke(UpdateInfo(info, info.updateIntent(AppUpdateType.IMMEDIATE), info.updateIntent(AppUpdateType.FLEXIBLE)))
        }.addOnFailureListener { Log.w("StartupHandler", "In-app update unavailable: ${it.message}") }
    }
}
