/*
 * Holds the UI state for a TV home screen: channel, movie and series catalogues, sections derived
 * from them, the user's name and avatar, and saved navigation state. The constructor first
 * restores the name, avatar, selected categories and last opened ids from two SharedPreferences
 * files. It then reads continue-watching lists from WatchProgressManager and starts two
 * TvHomeLoadTask coroutines in the view model scope. The static helpers take raw lists and write
 * grouped maps, filter lists and home sections into the state holders. The grouping helpers read
 * the matching category holder as their id-to-name lookup, so categories must be set before them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import flix.gratis.data.models.Category;
import flix.gratis.data.models.Channel;
import flix.gratis.data.models.Movie;
import flix.gratis.data.models.Series;
import flix.gratis.data.models.Top10Item;
import flix.gratis.data.watchprogress.WatchProgress;
import flix.gratis.data.watchprogress.WatchProgressManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * ViewModel da tela inicial da TV.
 */
public final class TvHomeViewModel extends BaseViewModel {

    /**
     * Only read in the constructor, where its API service is passed into the TvContentApi and
     * DemoRepository that back api.
     */
    public final ConfigRepository repository;
    /**
     * Backs isUserVip, which passes its isVip result straight through.
     */
    public final FavoritesStore session;
    /**
     * Source of both continue-watching lists, which loadContinueWatching reads.
     */
    public final WatchProgressManager watchProgressManager;
    public final TvChannelManager settings;

    /**
     * Each writable holder is paired with a ReadOnlyUiState built from it; the Live fields are the
     * read-only side and the holders are what the helpers below write.
     */
    public final MutableStateHolder<List<Channel>> allChannels = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<Channel>> allChannelsLive = new ReadOnlyUiState<>(allChannels);
    public final MutableStateHolder<List<Movie>> allMovies = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<Movie>> allMoviesLive = new ReadOnlyUiState<>(allMovies);
    public final MutableStateHolder<List<Series>> allSeries = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<Series>> allSeriesLive = new ReadOnlyUiState<>(allSeries);
    /**
     * Starts as true.
     */
    public final MutableStateHolder<Boolean> loggedIn = StateFactory.create(Boolean.TRUE);
    public final ReadOnlyUiState<Boolean> loggedInLive = new ReadOnlyUiState<>(loggedIn);
    public final MutableStateHolder<List<WatchProgress>> continueWatchingMovies = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<WatchProgress>> continueWatchingMoviesLive = new ReadOnlyUiState<>(continueWatchingMovies);
    public final MutableStateHolder<List<WatchProgress>> continueWatchingSeries = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<WatchProgress>> continueWatchingSeriesLive = new ReadOnlyUiState<>(continueWatchingSeries);
    /**
     * Placeholder only; the constructor replaces it with the stored username, or the same text
     * when none is stored.
     */
    public final MutableStateHolder<String> username = StateFactory.create("Usuário VIP");
    public final ReadOnlyUiState<String> usernameLive = new ReadOnlyUiState<>(username);
    /**
     * Stays null when the auth preferences hold no avatar_url.
     */
    public final MutableStateHolder<String> avatarUrl = StateFactory.create(null);
    public final ReadOnlyUiState<String> avatarUrlLive = new ReadOnlyUiState<>(avatarUrl);

    // ========== Global Feed Data ==========
    public final MutableStateHolder<List<Object>> homeFeed = StateFactory.create(CollectionsKt.emptyList());
    /**
     * Mixed Movie and Series payloads, hence List of Object; buildHomeFeed caps it at 20 entries.
     */
    public final ReadOnlyUiState<List<Object>> homeFeedLive = new ReadOnlyUiState<>(homeFeed);

    /**
     * Written by buildHomeFeed with at most 15 movies.
     */
    public final MutableStateHolder<List<Movie>> homeMovies = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<Movie>> homeMoviesLive = new ReadOnlyUiState<>(homeMovies);

    /**
     * Written by buildHomeFeed with the first 15 series under ComparatorByKey(4).
     */
    public final MutableStateHolder<List<Series>> homeSeries = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<Series>> homeSeriesLive = new ReadOnlyUiState<>(homeSeries);

    // Séries com novos episódios
    public final MutableStateHolder<List<Series>> newEpisodes = StateFactory.create(CollectionsKt.emptyList());
    /**
     * Series with a positive numeric lastModified that are not already in homeSeries, at most 15,
     * as built by buildHomeFeed.
     */
    public final ReadOnlyUiState<List<Series>> newEpisodesLive = new ReadOnlyUiState<>(newEpisodes);

    public final MutableStateHolder<List<Channel>> favoriteChannels = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<Channel>> favoriteChannelsLive = new ReadOnlyUiState<>(favoriteChannels);
    public final MutableStateHolder<List<Movie>> trendingMovies = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<Movie>> trendingMoviesLive = new ReadOnlyUiState<>(trendingMovies);
    public final MutableStateHolder<List<Series>> popularSeries = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<Series>> popularSeriesLive = new ReadOnlyUiState<>(popularSeries);
    public final MutableStateHolder<List<Channel>> popularChannels = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<Channel>> popularChannelsLive = new ReadOnlyUiState<>(popularChannels);
    public final MutableStateHolder<List<Series>> trendingSeries = StateFactory.create(CollectionsKt.emptyList());
    public final MutableStateHolder<List<Top10Item>> top10Movies = StateFactory.create(CollectionsKt.emptyList());
    public final MutableStateHolder<List<Top10Item>> top10Series = StateFactory.create(CollectionsKt.emptyList());
    // Itens do destaque personalizado (painel admin)
    public final MutableStateHolder<List<FeaturedItemUi>> featuredItems = StateFactory.create(CollectionsKt.emptyList());
    /**
     * Starts false.
     */
    public final MutableStateHolder<Boolean> isLoading = StateFactory.create(Boolean.FALSE);
    /**
     * Built in the constructor over the repository's API service and a DemoRepository that uses
     * the same service.
     */
    public final TvContentApi api;

    // Categorias
    public final MutableStateHolder<List<Category>> channelCategories = StateFactory.create(CollectionsKt.emptyList());
    /**
     * The grouping helpers read these lists as their id-to-name lookup, so they need to be filled
     * before groupMoviesByCategory or groupSeriesByCategory runs.
     */
    public final MutableStateHolder<List<Category>> movieCategories = StateFactory.create(CollectionsKt.emptyList());
    public final MutableStateHolder<List<Category>> seriesCategories = StateFactory.create(CollectionsKt.emptyList());

    // Canais agrupados por categoria
    public final MutableStateHolder<Map<String, List<Channel>>> channelsByCategory = StateFactory.create(MapsKt.emptyMap());
    /**
     * Keys are category names in sorted order; items whose category id matches no known category
     * go under "Outros".
     */
    public final ReadOnlyUiState<Map<String, List<Channel>>> channelsByCategoryLive = new ReadOnlyUiState<>(channelsByCategory);

    // Filmes agrupados por categoria
    public final MutableStateHolder<Map<String, List<Movie>>> moviesByCategory = StateFactory.create(MapsKt.emptyMap());
    public final ReadOnlyUiState<Map<String, List<Movie>>> moviesByCategoryLive = new ReadOnlyUiState<>(moviesByCategory);

    // Séries agrupadas por categoria
    public final MutableStateHolder<Map<String, List<Series>>> seriesByCategory = StateFactory.create(MapsKt.emptyMap());
    public final ReadOnlyUiState<Map<String, List<Series>>> seriesByCategoryLive = new ReadOnlyUiState<>(seriesByCategory);

    // Nomes de categorias para os filtros ("Todos" primeiro)
    public final MutableStateHolder<List<String>> channelCategoryFilters = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<String>> channelCategoryFiltersLive = new ReadOnlyUiState<>(channelCategoryFilters);

    public final MutableStateHolder<List<String>> movieCategoryFilters = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<String>> movieCategoryFiltersLive = new ReadOnlyUiState<>(movieCategoryFilters);

    public final MutableStateHolder<List<String>> seriesCategoryFilters = StateFactory.create(CollectionsKt.emptyList());
    public final ReadOnlyUiState<List<String>> seriesCategoryFiltersLive = new ReadOnlyUiState<>(seriesCategoryFilters);

    // Categorias selecionadas (para filtros)
    public final MutableStateHolder<String> selectedChannelCategory = StateFactory.create(null);
    /**
     * Restored from last_channel_category in the navigation preferences; null until restored or
     * set by groupChannelsByCategory.
     */
    public final ReadOnlyUiState<String> selectedChannelCategoryLive = new ReadOnlyUiState<>(selectedChannelCategory);

    public final MutableStateHolder<String> selectedMovieCategory = StateFactory.create(null);
    public final ReadOnlyUiState<String> selectedMovieCategoryLive = new ReadOnlyUiState<>(selectedMovieCategory);

    public final MutableStateHolder<String> selectedSeriesCategory = StateFactory.create(null);
    public final ReadOnlyUiState<String> selectedSeriesCategoryLive = new ReadOnlyUiState<>(selectedSeriesCategory);

    // Estado de foco para navegação salva
    public final MutableStateHolder<Integer> lastWatchedChannelId = StateFactory.create(null);
    /**
     * Restored from the navigation preferences, where -1 marks an absent id and becomes null here.
     */
    public final ReadOnlyUiState<Integer> lastWatchedChannelIdLive = new ReadOnlyUiState<>(lastWatchedChannelId);

    public final MutableStateHolder<Integer> lastOpenedMovieId = StateFactory.create(null);
    public final ReadOnlyUiState<Integer> lastOpenedMovieIdLive = new ReadOnlyUiState<>(lastOpenedMovieId);

    public final MutableStateHolder<Integer> lastOpenedSeriesId = StateFactory.create(null);
    public final ReadOnlyUiState<Integer> lastOpenedSeriesIdLive = new ReadOnlyUiState<>(lastOpenedSeriesId);

    /**
     * Opened as "tv_auth"; holds username and avatar_url.
     */
    public final SharedPreferences authPrefs;
    /**
     * Opened as "tv_navigation"; holds the last selected categories and last opened ids.
     */
    public final SharedPreferences navPrefs;

    /**
     * Order matters here: every holder is filled from preferences and local progress before the
     * two load tasks are launched, so the tasks start with that state already in place.
     */
    public TvHomeViewModel(ConfigRepository repository, FavoritesStore session, WatchProgressManager watchProgressManager, TvChannelManager settings, Context context) {
        this.repository = repository;
        this.session = session;
        this.watchProgressManager = watchProgressManager;
        this.settings = settings;
        this.api = new TvContentApi(repository.getApiService(), new DemoRepository(context, repository.getApiService()));
        // Mode 0 is Context.MODE_PRIVATE.
        this.authPrefs = context.getSharedPreferences("tv_auth", 0);
        this.navPrefs = context.getSharedPreferences("tv_navigation", 0);
        String usernameStr = authPrefs.getString("username", "Usuário VIP");
        // The null check keeps the holder non-null even if getString returns null.
        this.username.updateState(null, usernameStr != null ? usernameStr : "Usuário VIP");
        this.avatarUrl.setValue(authPrefs.getString("avatar_url", null));

        // Carrega persistência de navegação
        selectedChannelCategory.setValue(navPrefs.getString("last_channel_category", null));
        selectedMovieCategory.setValue(navPrefs.getString("last_movie_category", null));
        selectedSeriesCategory.setValue(navPrefs.getString("last_series_category", null));

        // -1 is the sentinel for no saved channel, so a stored id of -1 would be read back as
        // null.
        int lastCh = navPrefs.getInt("last_watched_channel_id", -1);
        lastWatchedChannelId.setValue(lastCh == -1 ? null : lastCh);

        int lastMov = navPrefs.getInt("last_opened_movie_id", -1);
        lastOpenedMovieId.setValue(lastMov == -1 ? null : lastMov);

        int lastSer = navPrefs.getInt("last_opened_series_id", -1);
        lastOpenedSeriesId.setValue(lastSer == -1 ? null : lastSer);

        // Load initial state from local data
        loadContinueWatching();

        // Two TvHomeLoadTask instances differ only in their third argument, 0 and 1, and both run
        // in the view model scope, so they are cancelled with it.
        CoroutineLauncher.launch(ViewModelExtensions.getViewModelScope(this), null, null, new TvHomeLoadTask(this, null, 0), 3);
        CoroutineLauncher.launch(ViewModelExtensions.getViewModelScope(this), null, null, new TvHomeLoadTask(this, null, 1), 3);
    }

    /**
     * Static accessors hand callers the writable holder rather than its read-only Live view.
     */
    public static final MutableStateHolder<List<Channel>> getAllChannels(TvHomeViewModel viewModel) {
        return viewModel.allChannels;
    }

    public static final MutableStateHolder<List<Channel>> getPopularChannels(TvHomeViewModel viewModel) {
        return viewModel.popularChannels;
    }

    public static final MutableStateHolder<List<Category>> getChannelCategories(TvHomeViewModel viewModel) {
        return viewModel.channelCategories;
    }

    public static final MutableStateHolder<List<Movie>> getAllMovies(TvHomeViewModel viewModel) {
        return viewModel.allMovies;
    }

    public static final MutableStateHolder<List<Series>> getAllSeries(TvHomeViewModel viewModel) {
        return viewModel.allSeries;
    }

    public static final MutableStateHolder<List<Category>> getSeriesCategories(TvHomeViewModel viewModel) {
        return viewModel.seriesCategories;
    }

    public static final MutableStateHolder<List<Category>> getMovieCategories(TvHomeViewModel viewModel) {
        return viewModel.movieCategories;
    }

    public final boolean isUserVip() {
        return session.isVip();
    }

    /**
     * Reads both lists synchronously from WatchProgressManager; the constructor calls it once, and
     * calling it again replaces both lists with the manager's current values.
     */
    public final void loadContinueWatching() {
        continueWatchingMovies.setValue(watchProgressManager.getContinueWatchingMovies());
        continueWatchingSeries.setValue(watchProgressManager.getContinueWatchingSeries());
    }

    /**
     * Groups a channel list by category name and refreshes the filter list. Group order is the
     * sorted name order, and channels keep their input order within each group. With an empty
     * channelCategories list, every channel lands in "Outros".
     */
    public static final void groupChannelsByCategory(TvHomeViewModel viewModel, List<Channel> list) {
        MutableStateHolder<String> selectedCategory = viewModel.selectedChannelCategory;
        List<Category> categories = viewModel.channelCategories.getValue();

        // Sized from the category count, but never below 16 buckets.
        Map<Object, String> idToName = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(categories, 10)), 16));
        for (Category category : categories) {
            // If two categories share an id, the later name replaces the earlier one.
            idToName.put(category.getId(), category.getName());
        }

        Map<String, List<Channel>> groups = new LinkedHashMap<>();
        for (Channel channel : list) {
            // A category id that matches no category, including a null id when no category has
            // one, falls into "Outros".
            String categoryName = idToName.get(channel.getCategoryId());
            if (categoryName == null) {
                categoryName = "Outros";
            }
            // The first channel seen for a name creates its list; later channels are appended to
            // it.
            List<Channel> groupList = groups.get(categoryName);
            if (groupList == null) {
                groupList = new ArrayList<>();
                groups.put(categoryName, groupList);
            }
            groupList.add(channel);
        }

        // toSortedMap orders keys by natural String order, which is case-sensitive, so "Zoo" sorts
        // before "abc"; the insertion order of groups is dropped here.
        SortedMap<String, List<Channel>> sortedMap = MapsKt.toSortedMap(groups);
        viewModel.channelsByCategory.setValue(sortedMap);

        MutableStateHolder<List<String>> filters = viewModel.channelCategoryFilters;
        List<String> allEntry = CollectionsKt.listOf("Todos");
        Set<String> keySet = sortedMap.keySet();

        List<String> categoryNames = CollectionsKt.toList(keySet);
        filters.setValue(CollectionsKt.plus(allEntry, categoryNames));

        if (selectedCategory.getValue() == null && !sortedMap.isEmpty()) {
            selectedCategory.updateState(null, "Todos");
        }
    }

    /**
     * Same grouping as for channels, applied to movies with movieCategories as the lookup;
     * unmatched ids go to "Outros" and an empty category list puts everything there.
     */
    public static final void groupMoviesByCategory(TvHomeViewModel viewModel, List<Movie> list) {
        MutableStateHolder<String> selectedCategory = viewModel.selectedMovieCategory;
        List<Category> categories = viewModel.movieCategories.getValue();

        Map<Object, String> idToName = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(categories, 10)), 16));
        for (Category category : categories) {
            idToName.put(category.getId(), category.getName());
        }

        Map<String, List<Movie>> groups = new LinkedHashMap<>();
        for (Movie movie : list) {
            String categoryName = idToName.get(movie.getCategoryId());
            if (categoryName == null) {
                categoryName = "Outros";
            }
            List<Movie> groupList = groups.get(categoryName);
            if (groupList == null) {
                groupList = new ArrayList<>();
                groups.put(categoryName, groupList);
            }
            groupList.add(movie);
        }

        SortedMap<String, List<Movie>> sortedMap = MapsKt.toSortedMap(groups);
        viewModel.moviesByCategory.setValue(sortedMap);

        MutableStateHolder<List<String>> filters = viewModel.movieCategoryFilters;
        List<String> allEntry = CollectionsKt.listOf("Todos");
        Set<String> keySet = sortedMap.keySet();

        List<String> categoryNames = CollectionsKt.toList(keySet);
        filters.setValue(CollectionsKt.plus(allEntry, categoryNames));

        if (selectedCategory.getValue() == null && !sortedMap.isEmpty()) {
            selectedCategory.updateState(null, "Todos");
        }
    }

    /**
     * Builds four home sections from the full movie and series lists: homeMovies, homeSeries,
     * newEpisodes and the mixed homeFeed. Movies are ordered by their parsed added value and
     * series by their id. homeFeed falls back to interleaving the raw lists when no payload
     * carries a non-zero timestamp.
     */
    public static final void buildHomeFeed(TvHomeViewModel viewModel, List<Movie> list, List<Series> list2) {
        List<ContentItem> movieItems = new ArrayList<>();
        for (Movie listedMovie : list) {
            long timestamp;
            try {
                String added = listedMovie.getAdded();
                // A missing or non-numeric added string becomes 0.
                Long parsed = added != null ? StringsKt.toLongOrNull(added) : null;
                timestamp = parsed != null ? parsed : 0L;
            } catch (Exception e) {
                timestamp = 0L;
            }

            ContentItem item = null;
            // A movie is kept if it has a positive timestamp or indexOf puts it among the first
            // ten. For example, the movie at index 12 with added "0" is dropped, while the one at
            // index 3 with no added value is kept with key 0. indexOf finds the first equal
            // element, so a later duplicate gets its first copy's index.
            if (timestamp > 0 || list.indexOf(listedMovie) < 10) {
                item = new ContentItem(timestamp, listedMovie, "movie");
            }
            if (item != null) {
                movieItems.add(item);
            }
        }

        List<ContentItem> seriesItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list2, 10));
        // Every series becomes a feed candidate, with its id as the sort key.
        for (Series seriesItem : list2) {
            // Séries usam o id como chave de ordenação
            seriesItems.add(new ContentItem((long) seriesItem.getId(), seriesItem, "series"));
        }

        // Ordering comes from ComparatorByKey variant 3 over the ContentItem keys, and only the
        // first 15 are kept.
        List<ContentItem> sortedMovieItems = CollectionsKt.sortedWith(movieItems, new ComparatorByKey(3));
        List<ContentItem> topMovieItems = CollectionsKt.take(sortedMovieItems, 15);

        List<Movie> movieResult = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topMovieItems, 10));
        for (ContentItem topItem : topMovieItems) {
            // The cast holds because only Movie payloads were put into movieItems.
            movieResult.add((Movie) topItem.payload);
        }

        // Se estiver vazio, usa os 15 primeiros na ordem original.
        if (movieResult.isEmpty()) {
            viewModel.homeMovies.setValue(CollectionsKt.take(list, 15));
        } else {
            viewModel.homeMovies.setValue(movieResult);
        }

        // Sorts the raw Series list with ComparatorByKey variant 4, not the ContentItem wrappers,
        // and keeps 15.
        List<Series> sortedSeries = CollectionsKt.sortedWith(list2, new ComparatorByKey(4));
        List<Series> topSeries = CollectionsKt.take(sortedSeries, 15);
        viewModel.homeSeries.setValue(topSeries);

        // Set de IDs das séries em alta para excluir da seção de novos episódios
        List<Integer> topIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topSeries, 10));
        for (Series top : topSeries) {
            topIds.add(Integer.valueOf(top.getId()));
        }
        // A set so the contains check for each series is a hash lookup.
        Set<Integer> idSet = CollectionsKt.toSet(topIds);

        List<Series> updatedSeries = new ArrayList<>();
        for (Series series : list2) {
            Long lastModified = null;
            // A non-numeric lastModified parses to null, and the series is skipped below.
            if (series.getLastModified() != null) lastModified = StringsKt.toLongOrNull(series.getLastModified());

            // For example, a series with lastModified "1700" that is not among the 15 in
            // homeSeries is kept, while one with "0" or null is left out.
            if (lastModified != null && lastModified > 0 && !idSet.contains(series.getId())) {
                updatedSeries.add(series);
            }
        }
        // Ordered by ComparatorByKey variant 5, then capped at 15.
        List<Series> sortedUpdatedSeries = CollectionsKt.sortedWith(updatedSeries, new ComparatorByKey(5));
        List<Series> topUpdatedSeries = CollectionsKt.take(sortedUpdatedSeries, 15);
        viewModel.newEpisodes.setValue(topUpdatedSeries);

        // Debug logging only; it prints the section sizes and at most five entries of each.
        Log.d("TvHomeViewModel", "=== Séries Adicionadas Recentemente: " + topSeries.size() + " ===");
        for (Series s : CollectionsKt.take(topSeries, 5)) {
             Log.d("TvHomeViewModel", "  Recente: ID=" + s.getId() + ", " + s.getName());
        }

        Log.d("TvHomeViewModel", "=== Novos Episódios: " + topUpdatedSeries.size() + " séries ===");
        for (Series se : CollectionsKt.take(topUpdatedSeries, 5)) {
             Log.d("TvHomeViewModel", "  Novos EP: ID=" + se.getId() + ", " + se.getName() + " (lastModified: " + se.getLastModified() + ")");
        }

        // Uses every movie item, not just the 15 in homeMovies, together with all series items;
        // ordered by ComparatorByKey variant 6 and capped at 20.
        List<ContentItem> feedList = CollectionsKt.plus(movieItems, seriesItems);
        List<ContentItem> feedSorted = CollectionsKt.sortedWith(feedList, new ComparatorByKey(6));

        List<ContentItem> feedTaken = CollectionsKt.take(feedSorted, 20);

        List<Object> feedPayloads = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(feedTaken, 10));
        for (ContentItem feedItem : feedTaken) {
            feedPayloads.add(feedItem.payload);
        }

        // Usa o feed ordenado se algum item tiver timestamp diferente de zero
        boolean hasTimestamps = false;
        // Checks the payloads' own added and lastModified strings, not the ContentItem keys, so a
        // series ordered by id still counts as having no timestamp when its lastModified is 0 or
        // missing.
        if (!feedPayloads.isEmpty()) {
            for (Object item : feedPayloads) {
                if (item instanceof Movie) {
                    String added = ((Movie) item).getAdded();
                    Long parsed = added != null ? StringsKt.toLongOrNull(added) : null;
                    if (parsed != null && parsed != 0L) { hasTimestamps = true; break; }
                } else if (item instanceof Series) {
                    String lastModified = ((Series) item).getLastModified();
                    Long parsed = lastModified != null ? StringsKt.toLongOrNull(lastModified) : null;
                    if (parsed != null && parsed != 0L) { hasTimestamps = true; break; }
                }
            }
        }

        if (!hasTimestamps) {
            // Intercala filmes e séries na ordem original
            List<Object> alternated = new ArrayList<>();
            // For example, 3 movies and 12 series give pairCount min(12, 10) = 10: indices 0 to 2
            // add a movie and a series, and 3 to 9 add only series, for 13 entries.
            int max = Math.max(list.size(), list2.size());
            int limit = 10;
            int pairCount = RangesKt.coerceAtMost(max, limit);

            for (int j = 0; j < pairCount; j++) {
                if (j < list.size()) alternated.add(list.get(j));
                if (j < list2.size()) alternated.add(list2.get(j));
            }

            // At most ten pairs means at most 20 entries, so this cap matches the sorted branch.
            viewModel.homeFeed.setValue(CollectionsKt.take(alternated, 20));
        } else {
            // feedPayloads holds the sorted, capped payloads, in the same order as feedTaken.
            viewModel.homeFeed.updateState(null, feedPayloads);
        }
    }

    public static final void groupSeriesByCategory(TvHomeViewModel viewModel, List<Series> list) {
        MutableStateHolder<String> selectedCategory = viewModel.selectedSeriesCategory;
        List<Category> categories = viewModel.seriesCategories.getValue();

        Map<Object, String> idToName = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(categories, 10)), 16));
        for (Category category : categories) {
            idToName.put(category.getId(), category.getName());
        }

        Map<String, List<Series>> groups = new LinkedHashMap<>();
        for (Series series : list) {
            String categoryName = idToName.get(series.getCategoryId());
            if (categoryName == null) {
                categoryName = "Outros";
            }
            List<Series> groupList = groups.get(categoryName);
            if (groupList == null) {
                groupList = new ArrayList<>();
                groups.put(categoryName, groupList);
            }
            groupList.add(series);
        }

        SortedMap<String, List<Series>> sortedMap = MapsKt.toSortedMap(groups);
        viewModel.seriesByCategory.setValue(sortedMap);

        MutableStateHolder<List<String>> filters = viewModel.seriesCategoryFilters;
        List<String> allEntry = CollectionsKt.listOf("Todos");
        Set<String> keySet = sortedMap.keySet();

        List<String> categoryNames = CollectionsKt.toList(keySet);
        filters.setValue(CollectionsKt.plus(allEntry, categoryNames));

        if (selectedCategory.getValue() == null && !sortedMap.isEmpty()) {
            selectedCategory.updateState(null, "Todos");
        }
    }

    /**
     * Starts a HomeFeedRefreshJob with both lists in the view model scope and returns without
     * waiting for it.
     */
    public static final void launchHomeFeedRefresh(TvHomeViewModel viewModel, List<Movie> list, List<Series> list2) {
        CoroutineLauncher.launch(ViewModelExtensions.getViewModelScope(viewModel), null, null, new HomeFeedRefreshJob(list, list2, viewModel, null), 3);
    }
}
