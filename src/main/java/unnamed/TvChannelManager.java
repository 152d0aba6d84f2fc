/*
 * Publishes movies and series as preview programs on an Android TV home-screen channel, keeps
 * Watch Next entries for resumed playback, and removes the app's channels and their programs
 * through the TV content provider. createRecentChannel stores its channel id under
 * "recent_channel_id" in the "tv_channels" preferences, and deleteRecentChannel and
 * clearAllChannels remove that key. addMovieProgram and addSeriesProgram take such a channel id
 * and call programExists first, so one content id is published once per channel. Both delete paths
 * run clearChannelPrograms before deleting a channel, and several methods sleep on the calling
 * thread.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.tvprovider.media.tv.PreviewChannel;
import androidx.tvprovider.media.tv.PreviewChannelHelper;
import androidx.tvprovider.media.tv.PreviewProgram;
import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.tvprovider.media.tv.WatchNextProgram;

import flix.gratis.data.models.Movie;
import flix.gratis.data.models.Series;
import flix.gratis.tv.R;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class TvChannelManager {
    private static final String TAG = "TvChannelManager";

    public volatile boolean channelsCreated;
    /** Set while updateRecentChannel runs, so a second call meanwhile is skipped. */
    public volatile boolean isUpdating;
    public final Context context;
    /**
     * Holds "recent_channel_id", which is read with -1 as the value for "not stored".
     */
    public final SharedPreferences prefs;
    public final PreviewChannelHelper channelHelper;

    public TvChannelManager(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("tv_channels", 0);
        this.channelHelper = new PreviewChannelHelper(context);
    }

    /**
     * Returns true when the movie is published and also when its content id is already on the
     * channel. It returns false only after a caught exception. The weight is 20 - index, so index
     * 0 gives 20 and index 5 gives 15, and any index above 20 gives a negative weight.
     */
    public static final boolean addMovieProgram(TvChannelManager manager, long channelId, Movie movie, int index) {
        try {
            String contentId = "movie_" + movie.getId();
            // The content id "movie_<id>" also serves as the internal provider id here, and
            // addMovieToWatchNext builds the same string as its content id.
            if (manager.programExists(channelId, contentId)) {
                Log.d(TAG, "Filme j\u00e1 existe no canal, ignorando: " + movie.getName());
                return true;
            }
            Uri intentUri = Uri.parse("telamax://movie/" + movie.getId());
            // Program type 0 is TYPE_MOVIE. The deep link carries the movie id, so selecting the
            // program opens that movie.
            PreviewProgram.Builder builder = new PreviewProgram.Builder()
                    .setChannelId(channelId)
                    .setType(0)
                    .setTitle(movie.getName())
                    .setDescription("Assista agora no TelaMax")
                    .setIntentUri(intentUri)
                    .setInternalProviderId(contentId)
                    .setWeight(20 - index)
                    .setContentId(contentId);
            // Fall back to the icon when the movie has no poster
            String poster = movie.getPoster();
            if (poster.length() == 0) {
                poster = movie.getIcon();
            }
            // When both poster and icon are empty, the program has no artwork. Otherwise aspect
            // ratio 4 is the 2:3 poster shape.
            if (poster.length() > 0) {
                builder.setPosterArtUri(Uri.parse(poster));
                builder.setPosterArtAspectRatio(4);
            }
            // A rating of 0 or below leaves the program unrated. Style 0 is the star style, and it
            // is given the getRating5Based value as text.
            if (movie.getRating() > 0.0F) {
                builder.setReviewRating(String.valueOf(movie.getRating5Based()));
                builder.setReviewRatingStyle(0);
            }
            // Any failure from the provider insert lands in the catch below and turns into false.
            manager.channelHelper.publishPreviewProgram(builder.build());
            Log.d(TAG, "Filme adicionado com sucesso: " + movie.getName());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Erro ao adicionar filme " + movie.getName() + ": " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Errors are only logged, so callers cannot tell whether the entry was written. The position
     * goes into the deep link as a query parameter, for example ?position=90000 for 90 s. It is
     * also narrowed to int for the provider, so values above 2,147,483,647 ms (about 24.8 days)
     * wrap.
     */
    public static final void addMovieToWatchNext(TvChannelManager manager, Movie movie, long positionMs) {
        try {
            Uri intentUri = Uri.parse("telamax://movie/" + movie.getId() + "?position=" + positionMs);
            // Watch Next type 0 is the continue-watching kind. The content id "movie_<id>" is what
            // saveWatchNext matches, so an earlier entry for the same movie is replaced.
            WatchNextProgram.Builder builder = new WatchNextProgram.Builder()
                    .setType(0)
                    .setWatchNextType(0)
                    .setTitle(movie.getName())
                    .setDescription("Continue de onde parou")
                    .setIntentUri(intentUri)
                    .setInternalProviderId("watchnext_movie_" + movie.getId())
                    .setContentId("movie_" + movie.getId())
                    .setLastPlaybackPositionMillis((int) positionMs);
            String poster = movie.getPoster();
            if (poster.length() == 0) {
                poster = movie.getIcon();
            }
            if (poster.length() > 0) {
                builder.setPosterArtUri(Uri.parse(poster));
                builder.setPosterArtAspectRatio(4);
            }
            // Writes through the content resolver instead of channelHelper, so an existing row is
            // updated rather than a second one added.
            saveWatchNext(manager, builder.build());
        } catch (Exception e) {
            LogUtils.logError("Erro ao adicionar filme ao Watch Next: ", e.getMessage(), TAG);
        }
    }

    /**
     * Updates the Watch Next row with the program's content id in place, or inserts the program
     * when there is none, so each movie or series has one entry.
     */
    private static void saveWatchNext(TvChannelManager manager, WatchNextProgram program) {
        // The content values carry the content_id used as the match key. If several rows share
        // that id, update changes all of them and nothing is inserted. The insert result is not
        // checked.
        ContentValues values = program.toContentValues();
        if (manager.context.getContentResolver().update(TvContractCompat.WatchNextPrograms.CONTENT_URI, values,
                "content_id = ?", new String[]{values.getAsString("content_id")}) == 0) {
            manager.context.getContentResolver().insert(TvContractCompat.WatchNextPrograms.CONTENT_URI, values);
        }
    }

    /**
     * The parameters come in a different order from addMovieProgram's, but the return rule is the
     * same: true when published or already present, false after a caught exception. Type 1 is
     * TYPE_TV_SERIES, and an empty plot is replaced by the fixed default description.
     */
    public static final boolean addSeriesProgram(int index, long channelId, TvChannelManager manager, Series series) {
        try {
            String contentId = "series_" + series.getId();
            if (manager.programExists(channelId, contentId)) {
                Log.d(TAG, "S\u00e9rie j\u00e1 existe no canal, ignorando: " + series.getName());
                return true;
            }
            Uri intentUri = Uri.parse("telamax://series/" + series.getId());
            String plot = series.getPlot();
            PreviewProgram.Builder builder = new PreviewProgram.Builder()
                    .setChannelId(channelId)
                    .setType(1)
                    .setTitle(series.getName())
                    .setDescription(plot.length() == 0 ? "Assista agora no TelaMax" : plot)
                    .setIntentUri(intentUri)
                    .setInternalProviderId(contentId)
                    .setWeight(20 - index)
                    .setContentId(contentId);
            // Fall back to the cover when the series has no poster
            String poster = series.getPoster();
            if (poster.length() == 0) {
                poster = series.getCover();
            }
            if (poster.length() > 0) {
                builder.setPosterArtUri(Uri.parse(poster));
                builder.setPosterArtAspectRatio(4);
            }
            // The year string is used as the release date unchanged. An empty year leaves that
            // field unset.
            if (series.getYear().length() > 0) {
                builder.setReleaseDate(series.getYear());
            }
            // Same rule as for movies: only a positive rating is published, as stars.
            if (series.getRating() > 0.0F) {
                builder.setReviewRating(String.valueOf(series.getRating5Based()));
                builder.setReviewRatingStyle(0);
            }
            manager.channelHelper.publishPreviewProgram(builder.build());
            Log.d(TAG, "S\u00e9rie adicionada com sucesso: " + series.getName());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Erro ao adicionar s\u00e9rie " + series.getName() + ": " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * For series 7 at episode 12, the internal provider id is "watchnext_series_7_12" while the
     * content id is "series_7". saveWatchNext matches on content id only, so moving to episode 13
     * rewrites the same row with the new link and position. Type 3 is TYPE_TV_EPISODE. As with
     * movies, positions above Integer.MAX_VALUE ms wrap when narrowed, and failures are only
     * logged.
     */
    public static final void addSeriesToWatchNext(int episodeId, long positionMs, TvChannelManager manager, Series series) {
        try {
            // Both the episode and the position go in as query parameters, for example
            // ?episodeId=12&position=90000.
            Uri intentUri = Uri.parse("telamax://series/" + series.getId() + "?episodeId=" + episodeId
                    + "&position=" + positionMs);
            WatchNextProgram.Builder builder = new WatchNextProgram.Builder()
                    .setType(3)
                    .setWatchNextType(0)
                    .setTitle(series.getName())
                    .setDescription("Continue de onde parou")
                    .setIntentUri(intentUri)
                    .setInternalProviderId("watchnext_series_" + series.getId() + "_" + episodeId)
                    .setContentId("series_" + series.getId())
                    .setLastPlaybackPositionMillis((int) positionMs);
            String poster = series.getPoster();
            if (poster.length() == 0) {
                poster = series.getCover();
            }
            if (poster.length() > 0) {
                builder.setPosterArtUri(Uri.parse(poster));
                builder.setPosterArtAspectRatio(4);
            }
            // The series' one entry follows its latest episode.
            saveWatchNext(manager, builder.build());
        } catch (Exception e) {
            LogUtils.logError("Erro ao adicionar s\u00e9rie ao Watch Next: ", e.getMessage(), TAG);
        }
    }

    /**
     * Collects the matching channel ids first and then handles them one by one: it clears the
     * programs, pauses 100 ms and deletes the channel. A failure on one channel is logged and the
     * loop moves on. The stored recent id is dropped at the end even if some deletions failed. The
     * logged total is the number of channels found, not the number removed.
     */
    public static final void clearAllChannels(TvChannelManager manager) {
        try {
            Log.d(TAG, "Limpando todos os canais antigos...");
            ArrayList<Long> channelIds = new ArrayList<>();
            // Collect the channels published by this app
            try (Cursor cursor = manager.context.getContentResolver()
                    .query(TvContractCompat.Channels.CONTENT_URI, new String[]{"_id", "internal_provider_id"},
                            null, null, null)) {
                // A null cursor leaves the id list empty, so the delete loop below runs zero
                // times.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        long channelId = cursor.getLong(0);
                        String providerId = cursor.getString(1);
                        // Only channels whose internal provider id starts with "telamax" are
                        // removed.
                        if (providerId != null && providerId.startsWith("telamax")) {
                            channelIds.add(channelId);
                            Log.d(TAG, "Canal encontrado para limpeza: ID=" + channelId + ", ProviderId=" + providerId);
                        }
                    }
                }
            }
            int size = channelIds.size();
            for (int i = 0; i < size; i++) {
                long channelId = channelIds.get(i);
                try {
                    manager.clearChannelPrograms(channelId);
                    // Blocks the thread between the program cleanup and the channel delete. With n
                    // channels the call waits at least n × 100 ms, for example 0.5 s for five, on
                    // top of the pauses in clearChannelPrograms.
                    Thread.sleep(100L);
                    manager.channelHelper.deletePreviewChannel(channelId);
                    Log.d(TAG, "Canal " + channelId + " deletado com sucesso");
                } catch (Exception e) {
                    Log.w(TAG, "Erro ao deletar canal " + channelId + ": " + e.getMessage());
                }
            }
            // The key is removed whether or not any channel was found, and apply writes the change
            // asynchronously.
            manager.prefs.edit().remove("recent_channel_id").apply();
            Log.d(TAG, "Limpeza de canais conclu\u00edda. " + channelIds.size() + " canais removidos");
        } catch (Exception e) {
            Log.e(TAG, "Erro na limpeza de canais: " + e.getMessage(), e);
        }
    }

    /**
     * Removes the channel that createRecentChannel published last ("recent_channel_id"), with its
     * programs. Does nothing when no id is stored.
     */
    public static final void deleteRecentChannel(TvChannelManager manager) {
        // -1 means no id is stored. createRecentChannel returns that same value when publishing
        // fails, and it stores nothing in that case.
        long channelId = manager.prefs.getLong("recent_channel_id", -1L);
        if (channelId == -1L) {
            return;
        }
        try {
            // As in clearAllChannels, the programs are cleared before the channel is deleted.
            manager.clearChannelPrograms(channelId);
            manager.channelHelper.deletePreviewChannel(channelId);
            Log.d(TAG, "Canal de recentes " + channelId + " removido");
        } catch (Exception e) {
            Log.w(TAG, "Erro ao remover canal de recentes " + channelId + ": " + e.getMessage());
        }
        // The key is removed even when the deletion threw, so a later call will not try the same
        // id again.
        manager.prefs.edit().remove("recent_channel_id").apply();
    }

    /**
     * Returns the new channel id, or -1 if building or publishing threw. The id is saved before
     * the browsable request, and a failed request is only logged, so the channel remains and its
     * id is still returned. No existing channel is checked, so a second call publishes another
     * channel and overwrites the stored id. After that, only clearAllChannels, working by prefix,
     * reaches the older channel.
     */
    public static final long createRecentChannel(TvChannelManager manager) {
        long channelId;
        try {
            PreviewChannel.Builder builder = new PreviewChannel.Builder()
                    .setDisplayName("TelaMax - Adicionados Recentemente")
                    .setDescription("\u00daltimos filmes e s\u00e9ries adicionados")
                    .setAppLinkIntentUri(Uri.parse("telamax://home"))
                    .setInternalProviderId("telamax_recent");
            // createChannelLogo catches its own exceptions and falls back to a drawn bitmap.
            builder.setLogo(manager.createChannelLogo());
            channelId = manager.channelHelper.publishChannel(builder.build());
            manager.prefs.edit().putLong("recent_channel_id", channelId).apply();
            try {
                TvContractCompat.requestChannelBrowsable(manager.context, channelId);
                Log.d(TAG, "Solicita\u00e7\u00e3o de canal browsable enviada para ID: " + channelId);
            } catch (Exception e) {
                Log.w(TAG, "N\u00e3o foi poss\u00edvel solicitar canal browsable: " + e.getMessage());
            }
            Log.d(TAG, "Canal de recentes criado com ID: " + channelId);
        } catch (Exception e) {
            Log.e(TAG, "Erro ao criar canal de recentes: " + e.getMessage(), e);
            channelId = -1L;
        }
        return channelId;
    }

    /**
     * Returns the row count for the channel, 0 when the provider gives a null cursor and -1 when
     * the query throws, so callers can tell an error from an empty channel.
     */
    public static final int countPrograms(TvChannelManager manager, long channelId) {
        try {
            Cursor cursor = manager.context.getContentResolver()
                    .query(TvContractCompat.PreviewPrograms.CONTENT_URI, new String[]{"_id"}, "channel_id = ?",
                            new String[]{String.valueOf(channelId)}, null);
            int count = cursor != null ? cursor.getCount() : 0;
            if (cursor != null) {
                cursor.close();
            }
            return count;
        } catch (Exception e) {
            LogUtils.logError("Erro ao contar programas: ", e.getMessage(), TAG);
            return -1;
        }
    }

    /**
     * Draws an 80 × 80 square filled with #E50914 and puts a white, bold, anti-aliased "T" on it.
     * createChannelLogo uses it when the launcher drawable is missing or drawing fails.
     */
    public static Bitmap createDefaultLogo() {
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint background = new Paint();
        background.setColor(Color.parseColor("#E50914"));
        background.setStyle(Paint.Style.FILL);
        canvas.drawRect(0.0F, 0.0F, 80.0F, 80.0F, background);
        Paint text = new Paint();
        text.setColor(Color.WHITE);
        text.setTextSize(48.0F);
        text.setTextAlign(Paint.Align.CENTER);
        text.setFakeBoldText(true);
        text.setAntiAlias(true);
        // x = 40 is the horizontal middle because the paint is centre-aligned. y = 56 is the text
        // baseline, not its middle, which with size 48 puts the letter close to the vertical
        // centre.
        canvas.drawText("T", 40.0F, 56.0F, text);
        return bitmap;
    }

    /**
     * Runs up to five passes. Each pass lists the channel's program ids, deletes them one at a
     * time, issues one bulk delete on channel_id for anything left, and then sleeps 100 ms. A pass
     * that finds no programs ends the loop before sleeping. For a channel with 3 programs, pass 1
     * deletes them (total 3) and pass 2 finds none, so attempts ends at 2. An InterruptedException
     * from the sleep reaches the outer catch and stops the remaining passes.
     */
    public final void clearChannelPrograms(long channelId) {
        Context context = this.context;
        int attempts = 0;
        int totalDeleted = 0;
        try {
            // Retry a few times, since the provider may still report programs after a delete
            while (attempts < 5) {
                attempts++;
                ArrayList<Long> programIds = new ArrayList<>();
                try (Cursor cursor = context.getContentResolver()
                        .query(TvContractCompat.PreviewPrograms.CONTENT_URI, new String[]{"_id"},
                                "channel_id = ?", new String[]{String.valueOf(channelId)}, null)) {
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            programIds.add(cursor.getLong(0));
                        }
                    }
                }
                if (programIds.isEmpty()) {
                    Log.d(TAG, "Nenhum programa restante no canal (tentativa " + attempts + ")");
                    break;
                }
                Log.d(TAG, "Encontrados " + programIds.size() + " programas para deletar (tentativa " + attempts + ")");
                int size = programIds.size();
                for (int i = 0; i < size; i++) {
                    long programId = programIds.get(i);
                    try {
                        // A delete that reports 0 rows is not counted, and a throw skips only this
                        // one program.
                        if (context.getContentResolver()
                                .delete(TvContractCompat.buildPreviewProgramUri(programId), null, null) > 0) {
                            totalDeleted++;
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "Erro ao deletar programa " + programId + ": " + e.getMessage());
                    }
                }
                // The bulk delete can only remove rows still present after the per-id deletes, so
                // no row is counted twice in totalDeleted.
                try {
                    int deleted = context.getContentResolver()
                            .delete(TvContractCompat.PreviewPrograms.CONTENT_URI, "channel_id = ?",
                                    new String[]{String.valueOf(channelId)});
                    if (deleted > 0) {
                        totalDeleted += deleted;
                        Log.d(TAG, "Deletados adicionais via WHERE: " + deleted);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "Erro ao deletar via WHERE: " + e.getMessage());
                }
                Thread.sleep(100L);
            }
            Log.d(TAG, "Programas do canal " + channelId + " limpos (total deletado: " + totalDeleted
                    + ", tentativas: " + attempts + ")");
        } catch (Exception e) {
            Log.w(TAG, "Erro ao limpar programas do canal: " + e.getMessage());
        }
    }

    /**
     * Renders the launcher foreground drawable into an 80 × 80 bitmap, stretched to those bounds.
     * A null drawable or any exception yields createDefaultLogo instead.
     */
    public final Bitmap createChannelLogo() {
        try {
            Drawable drawable = context.getDrawable(R.drawable.ic_launcher_foreground);
            if (drawable != null) {
                Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, 80, 80);
                drawable.draw(canvas);
                return bitmap;
            }
            return createDefaultLogo();
        } catch (Exception e) {
            Log.e(TAG, "Erro ao criar logo: " + e.getMessage());
            return createDefaultLogo();
        }
    }

    /**
     * Returns true only when at least one program on the channel has this content id. A null
     * cursor counts as none, and a failed query returns false, so in both cases the add methods go
     * on to publish.
     */
    public final boolean programExists(long channelId, String contentId) {
        try {
            Cursor cursor = context.getContentResolver()
                    .query(TvContractCompat.PreviewPrograms.CONTENT_URI, new String[]{"_id"},
                            "channel_id = ? AND content_id = ?", new String[]{String.valueOf(channelId), contentId},
                            null);
            boolean exists = (cursor != null ? cursor.getCount() : 0) > 0;
            if (cursor != null) {
                cursor.close();
            }
            return exists;
        } catch (Exception e) {
            Log.w(TAG, "Erro ao verificar se programa existe: " + e.getMessage());
            return false;
        }
    }
}
