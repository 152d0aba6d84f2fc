package unnamed

import android.view.View
import androidx.collection.ArrayMap
import androidx.core.app.SharedElementCallback

/**
 * androidx.fragment's FragmentTransitionImpl (restricted to the library): how a fragment
 * transaction runs its transitions. FragmentTransitionStub is the framework-transition one
 * (FragmentTransitionCompat21); FragmentTransitionPlatform the androidx.transition one, which the
 * helper creates reflectively.
 */
abstract class FragmentTransitionBackend

class FragmentTransitionStub : FragmentTransitionBackend()

class FragmentTransitionPlatform : FragmentTransitionBackend()

/** The fragment whose shared-element callback a transition tells of its views. */
interface SharedElementHost {
    fun getEnterTransitionCallback(): EnterCallback?
}

/** The fragment's SharedElementCallback. */
abstract class EnterCallback : SharedElementCallback()

/** The named shared-element views of a transition: size entries, by index. */
class SharedElementMap(private val views: ArrayMap<String, View>) {
    @JvmField
    val size = views.size

    fun keyAt(index: Int): String = views.keyAt(index)

    fun valueAt(index: Int): View = views.valueAt(index)
}
