/*
 * Exposes a view model's viewModelScope to Java under two names that return the same scope, and
 * forwards the settings update icon.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope as scopeOf

/** A view model's viewModelScope. */
object ViewModelExtensions {
    @JvmStatic
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.scopeOf

    @JvmStatic
    fun getViewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.scopeOf

    @JvmStatic fun updateIcon(): VectorIcon = SettingsIcons.updateIcon()
}
