package unnamed

import android.app.Activity
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * The in-app update the config asks for (StartupState.InAppUpdate): [start] asks Play for it and
 * starts its flow, of the config's type ("immediate", else flexible), with MainActivity's request
 * code.
 */
class StartupHandler(private val activity: Activity, private val type: String) {
    fun start() {
        val manager = AppUpdateManagerFactory.create(activity)
        val updateType = if (type == "immediate") AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        manager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(updateType)) {
                manager.startUpdateFlowForResult(info, updateType, activity, 1234)
            }
        }.addOnFailureListener { Log.w("StartupHandler", "In-app update unavailable: ${it.message}") }
    }
}
