package unnamed

import flix.gratis.MainActivity
import kotlinx.coroutines.CoroutineScope

/** Whether the signed-in user is paid, as the app-config setup asks it. */
class PaidUserCheckTask(private val activity: MainActivity, private val kind: Int) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = activity.repository.authRepository.isPaidUser()
}
