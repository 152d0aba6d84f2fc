package unnamed

import androidx.lifecycle.ViewModel

/** androidx.lifecycle.ViewModel, as the app's view models extend it (Kotlin and Java). */
abstract class BaseViewModel : ViewModel()
