package flix.gratis

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import unnamed.ReceiverComponent

/**
 * The application, in the plain form of a Hilt application (@HiltAndroidApp and the Hilt_ base
 * generated for it): it holds the singleton component that Hilt's activity, view-model and
 * receiver managers look up.
 */
class TelaMaxApplication : Application(), GeneratedComponentManagerHolder {
    private val componentManager = ApplicationComponentManager { ReceiverComponent(this) }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
