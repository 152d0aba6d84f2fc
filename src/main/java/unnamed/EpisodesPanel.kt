/*
 * Draws a full-screen episode picker: a dimmed strip that dismisses on click, and a dark panel
 * with a title, the given subtitle, a close button and the episodes. hasMultipleSeasons chooses
 * the layout: either a row of season chips above the selected season's episodes, or a single row
 * of episodes. Episodes come from seasonEpisodes, looked up by selectedSeason, and choices leave
 * only through onSeasonClick, onEpisodeClick and onDismiss. The caller therefore owns selection
 * and loading state and must recompose with new values. D-pad focus is steered by FocusRequesters:
 * one per season chip, and one shared by all episode cards.
 */
package unnamed

import flix.gratis.data.models.Episode
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * isLoadingEpisodes is read only in the multi-season branch, and episodesFocusRequester is used
 * only in the single-season branch, since the multi-season branch keeps its own requester. A
 * selectedSeason that is null or not a key of seasonEpisodes finds no list, because a Map<String,
 * ...> holds no null key, so the empty-state text shows. currentEpisode goes unchanged to every
 * EpisodeCard.
 */
@Composable
fun EpisodesPanel(
    onDismiss: () -> Unit,
    hasMultipleSeasons: Boolean,
    seasonEpisodes: Map<String, List<Episode>>,
    selectedSeason: String?,
    isLoadingEpisodes: Boolean,
    currentEpisode: Int?,
    onEpisodeClick: (Episode) -> Unit,
    subtitle: String,
    onSeasonClick: (String) -> Unit,
    episodesFocusRequester: FocusRequester
) {

    // The weights split the width 0.3 to 0.7, so on a 1000 px wide screen the dimmed strip takes
    // 300 px and the panel 700 px.
    Row(modifier = Modifier.fillMaxSize()) {

        // Dimmed area; clicking it closes the panel
        Box(
            modifier = Modifier
                .weight(0.3f)
                .fillMaxHeight()
                .background(Color.Black.copy(alpha = 0.6f))
                .clickable { onDismiss() }
        )

        Box(
            modifier = Modifier
                .weight(0.7f)
                .fillMaxHeight()
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(Color(0xFF141414), Color(0xFF1A1A1A))
                    )
                )
        ) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(24.dp)
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Column {

                        Text(
                            "Episódios",
                            color = Color.White,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold
                        )

                        // The subtitle is kept to one line, cut with an ellipsis when it is wider
                        // than the space it is measured in.
                        Text(
                            subtitle,
                            color = Color.White.copy(alpha = 0.7f),
                            fontSize = 16.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }

                    // Remembered so the flag survives recomposition. onFocusChanged sits before
                    // focusable in the chain so that it observes that focusable's state, and the
                    // background alpha and border read the flag.
                    var isCloseFocused by remember { mutableStateOf(false) }

                    // Close button, highlighted while it has focus
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .background(
                                if (isCloseFocused) Color.White.copy(alpha = 0.2f)
                                else Color.White.copy(alpha = 0.1f)
                            )
                            .border(
                                width = if (isCloseFocused) 2.dp else 0.dp,
                                color = if (isCloseFocused) Color.White else Color.Transparent,
                                shape = CircleShape
                            )
                            .onFocusChanged { isCloseFocused = it.isFocused }
                            .focusable()
                            .clickable { onDismiss() }
                            .onKeyEvent { event ->
                                if (event.type == KeyEventType.KeyUp &&
                                    (event.key == Key.DirectionCenter || event.key == Key.Enter)
                                ) {
                                    // Only the key-up of the D-pad center or Enter dismisses, and
                                    // returning true marks that event consumed.
                                    onDismiss()
                                    true
                                } else {
                                    // Every other event, including key-down and arrow keys, is
                                    // passed on so focus navigation still receives it.
                                    false
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {

                        Icon(
                            Icons.Default.Close,
                            contentDescription = "Fechar",
                            modifier = Modifier.size(24.dp),
                            tint = Color.White
                        )
                    }
                }

                Spacer(Modifier.height(24.dp))

                // This runs on every recomposition of the panel, not once per opening, so it logs
                // again whenever any parameter changes.
                Log.d(
                    "TvPlayer",
                    "EpisodesPanel: hasMultipleSeasons=$hasMultipleSeasons, seasons=${seasonEpisodes.keys}"
                )

                // ✅ QUANDO TEM TEMPORADAS
                if (hasMultipleSeasons) {

                    // Keys sort by their number, so "2" comes before "10".
                    val seasons = seasonEpisodes.keys.sortedBy { it.toIntOrNull() ?: 0 }

                    // Remembered without keys, so one requester lives as long as this branch stays
                    // composed. It is handed to every episode card below, and the selection effect
                    // targets it.
                    val episodesListFocusRequester = remember { FocusRequester() }

                    // Keyed on the sorted list, so new requesters are built only when the set or
                    // order of seasons changes. A key that isn't a number sorts as 0, ahead of
                    // "1", and ties keep map order because sortedBy is stable.
                    val seasonFocusRequesters =
                        remember(seasons) {
                            seasons.associateWith { FocusRequester() }
                        }

                    // Restarts whenever selectedSeason changes, including on first composition,
                    // and cancels any earlier run still waiting for its frame. The net effect is
                    // that focus moves into the episode row after a season is picked; a change to
                    // null does nothing.
                    LaunchedEffect(selectedSeason) {
                        if (selectedSeason != null) {
                            // The cards hold the requester once laid out; with none (loading, no
                            // episodes) focus stays where it is.
                            withFrameNanos { }
                            // requestFocus throws IllegalStateException when no composable holds
                            // the requester, and runCatching drops that failure.
                            runCatching { episodesListFocusRequester.requestFocus() }
                        }
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {

                        // Chips follow the sorted order. The map lookup always finds a requester
                        // because the map was built from this same list.
                        for (season in seasons) {

                            // A null selectedSeason matches no chip, so none is marked selected.
                            val isSelected = season == selectedSeason

                            SeasonChip(
                                season = season,
                                isSelected = isSelected,
                                focusRequester = seasonFocusRequesters[season],
                                onClick = { onSeasonClick(season) }
                            )
                        }
                    }

                    Spacer(Modifier.height(20.dp))

                    // While loading, the spinner replaces the whole list area, even if
                    // seasonEpisodes already holds a list for selectedSeason.
                    if (isLoadingEpisodes) {

                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(color = AccentColor)
                        }

                    } else {

                        val episodes = seasonEpisodes[selectedSeason] ?: emptyList()

                        Log.d(
                            "TvPlayer",
                            "EpisodesPanel (multiple seasons): seasonEpisodes.size=${episodes.size}"
                        )

                        if (episodes.isEmpty()) {

                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    "Nenhum episódio disponível",
                                    color = Color.White.copy(alpha = 0.5f),
                                    fontSize = 16.sp
                                )
                            }

                        } else {

                            // The disabled focusable modifier adds no focus target for the row
                            // itself, so focus can only land on what the cards provide.
                            LazyRow(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .focusable(enabled = false),
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                            ) {

                                // No item key is given, so items are tracked by position. Every
                                // card receives the same requester and season, while each click
                                // callback captures its own ep.
                                items(episodes) { ep ->

                                    EpisodeCard(
                                        episode = ep,
                                        season = selectedSeason,
                                        currentEpisode = currentEpisode,
                                        focusRequester = episodesListFocusRequester,
                                        onClick = { onEpisodeClick(ep) }
                                    )
                                }
                            }
                        }
                    }

                } else {

                    // ✅ UM CONTEÚDO SÓ

                    val episodes = seasonEpisodes[selectedSeason] ?: emptyList()

                    // Like the other debug lines, this logs on each recomposition.
                    Log.d(
                        "TvPlayer",
                        "EpisodesPanel (single season): seasonEpisodes.size=${episodes.size}"
                    )

                    if (episodes.isEmpty()) {

                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                "Nenhum episódio disponível",
                                color = Color.White.copy(alpha = 0.5f),
                                fontSize = 16.sp
                            )
                        }

                    } else {

                        // Same row as in the multi-season branch, but focus uses the caller's
                        // episodesFocusRequester and no effect here requests it, so moving focus
                        // in is left to the caller.
                        LazyRow(
                            modifier = Modifier
                                .fillMaxSize()
                                .focusable(enabled = false),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                        ) {

                            // season isn't passed here, so EpisodeCard falls back to the default
                            // it declares for that parameter.
                            items(episodes) { ep ->

                                EpisodeCard(
                                    episode = ep,
                                    currentEpisode = currentEpisode,
                                    focusRequester = episodesFocusRequester,
                                    onClick = { onEpisodeClick(ep) }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
