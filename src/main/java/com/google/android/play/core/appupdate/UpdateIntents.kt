package com.google.android.play.core.appupdate

import android.app.PendingIntent

/** Play's intent for an update of [type] (AppUpdateType), or null where this update does not allow that type. */
fun AppUpdateInfo.updateIntent(type: Int): PendingIntent? = zza(AppUpdateOptions.defaultOptions(type))
