package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import flix.gratis.data.api.TvProgram
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** A programme reminder: the channel and programme it is for, the title and start (Unix seconds). */
data class ProgramReminder(val channelIdInt: Int, val channelName: String?, val programIdStr: String, val title: String, val startTimestamp: Long)

/** The programme reminders kept on the device (preferences "epg_reminders", one JSON list). */
class ReminderRepository(context: Context) {
    private val prefs = context.getSharedPreferences("epg_reminders", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getReminders(): List<ProgramReminder> =
        prefs.getString("items", null)?.let { gson.fromJson(it, Array<ProgramReminder>::class.java).toList() } ?: emptyList()

    private fun save(items: List<ProgramReminder>) = prefs.edit().putString("items", gson.toJson(items)).commit()

    fun setReminder(channelId: Int, channelName: String?, programId: String?, title: String, startTimestamp: Long): Result<String> = runCatching {
        val others = getReminders().filterNot { it.channelIdInt == channelId && it.programIdStr == programId }
        save(others + ProgramReminder(channelId, channelName, programId.orEmpty(), title, startTimestamp))
        "Lembrete criado para $title"
    }

    fun removeReminder(channelId: Int, programId: String?): Result<String> = runCatching {
        save(getReminders().filterNot { it.channelIdInt == channelId && it.programIdStr == programId })
        "Lembrete removido"
    }
}

/** The guide's reminder state: the reminders, and the last action's message or error. */
data class ReminderUiState(
    val reminders: List<ProgramReminder> = emptyList(),
    val error: String? = null,
    val successMessage: String? = null
) {
    companion object {
        /**
         * copy$default as the reminder body calls it: ten fields,
         * of which this state holds 7 reminders, 8 error and 9 successMessage; the guide's others
         * (0-6) are always kept there. A field whose bit in [mask] is set keeps the state's value.
         */
        @JvmStatic
        fun copyWith(
            state: ReminderUiState, f0: Boolean, f1: Any?, f2: Any?, f3: Any?, f4: Any?, f5: Long, f6: Boolean,
            reminders: List<ProgramReminder>?, error: String?, successMessage: String?, mask: Int
        ) = state.copy(
            reminders = if (mask and 128 != 0) state.reminders else reminders.orEmpty(),
            error = if (mask and 256 != 0) state.error else error,
            successMessage = if (mask and 512 != 0) state.successMessage else successMessage
        )
    }
}

/** Creates and removes programme reminders for the TV guide. */
class EpgReminderViewModel(application: Application) : AndroidViewModel(application) {
    val reminderRepository = ReminderRepository(application)
    val _uiState = MutableStateFlow(ReminderUiState(reminderRepository.getReminders()))
    val uiState = _uiState

    fun refreshReminders() {
        _uiState.update { it.copy(reminders = reminderRepository.getReminders()) }
    }

    /** Sets [program]'s reminder on [channelId], or removes it. */
    fun setReminder(channelId: Int, channelName: String?, program: TvProgram) {
        viewModelScope.launch { MultiActionSuspendLambda(false, this@EpgReminderViewModel, channelId, program.id, channelName.orEmpty(), program)(this) }
    }

    fun removeReminder(channelId: Int, program: TvProgram) {
        viewModelScope.launch { MultiActionSuspendLambda(true, this@EpgReminderViewModel, channelId, program.id, "", program)(this) }
    }
}

/** The live TV screen's and the guide's channels: by category, and the selected channel's EPG. */
class LiveTvViewModel(application: Application) : AndroidViewModel(application) {
    val uiState = MutableStateFlow(ItemListUiState<CategoryRow>())
    val channels = MutableStateFlow<List<flix.gratis.data.models.Channel>>(emptyList())
    val epg = MutableStateFlow<List<flix.gratis.data.models.EpgItem>>(emptyList())
    val selected = MutableStateFlow<flix.gratis.data.models.Channel?>(null)

    suspend fun load() {
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        uiState.value = try {
            val api = flix.gratis.data.api.ApiClient.apiService
            val response = api.getLiveChannels()
            if (!response.success) error(response.error ?: "Erro ao carregar canais")
            channels.value = response.data.orEmpty()
            if (selected.value == null) channels.value.firstOrNull()?.let(::select)
            ItemListUiState(groupByCategory(channels.value, api.getLiveCategories().data.orEmpty()) { it.categoryId })
        } catch (e: Exception) {
            ItemListUiState(error = e.message ?: "Erro de conexão")
        }
    }

    fun select(channel: flix.gratis.data.models.Channel) {
        selected.value = channel
    }

    /** Loads the selected channel's programmes (ContentRepository's epg.php call); the guide runs it for each selection. */
    suspend fun loadEpg(channel: flix.gratis.data.models.Channel) {
        epg.value = ContentRepository(getApplication()).getChannelEpg(channel.id)
    }
}
