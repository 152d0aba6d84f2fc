/*
 * A click handler that reads the movie details state and either shows a toast or counts the click
 * and navigates to the player.
 */
package unnamed

import androidx.navigation.NavController
import android.app.Activity
import android.content.Context
import android.widget.Toast
import flix.gratis.data.models.MovieInfo

/**
 * Ação de clique: verifica a disponibilidade e navega ao player do filme
 */
class MovieAvailabilityClickAction(
    val context: Context,
    val activity: Activity?,
    val navigator: NavController,
    val mediaType: Int,
    val movieInfo: MovieInfo,
    val availabilityState: MutableValueState<*>
) : () -> Unit {
    override fun invoke() {
        // An unavailable result wins over a running check, and navigation happens only when
        // neither applies. Each cast throws if the state holds another type.
        when {
            (availabilityState.value as MovieDetailsUiState).isAvailable == false -> 
                Toast.makeText(context, "Conteúdo temporariamente indisponível", Toast.LENGTH_LONG).show()
            (availabilityState.value as MovieDetailsUiState).isChecking -> 
                Toast.makeText(context, "Verificando disponibilidade...", Toast.LENGTH_SHORT).show()
            else -> {
                // Uses the Activity variant of the tracker when an Activity exists, otherwise the
                // plain count.
                if (activity != null) {
                    ClickTracker.incrementClickAndShow(activity, null)
                } else {
                    ClickTracker.incrementClick()
                }
                // A null poster becomes an empty string.
                navigator.navigate(StreamUrls.build("vod", mediaType, movieInfo.name, movieInfo.poster ?: ""))
            }
        }
    }
}
