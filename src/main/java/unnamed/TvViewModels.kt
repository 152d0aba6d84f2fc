package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The current destination's view model, made by the activity's default factory: in the TV
 * activity that is Hilt's (getDefaultViewModelProviderFactory), which makes the @HiltViewModels.
 */
@Composable
inline fun <reified T : ViewModel> tvViewModel(): T =
    viewModel(factory = (LocalContext.current as ComponentActivity).defaultViewModelProviderFactory)
