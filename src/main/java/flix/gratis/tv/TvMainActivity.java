/*
 * Hosts the TV app's single Compose screen and turns deep-link URIs into navigation routes.
 * onCreate runs the superclass and Hilt setup through initOnCreate, sets window flags, registers a
 * back callback, keeps any launch URI in pendingDeepLink and then sets the Compose content. Later
 * intents arrive in onNewIntent, which calls handleDeepLink right away when navController is set
 * and otherwise stores the URI in pendingDeepLink. The Hilt component manager is built lazily
 * under lock; its saved-state holders are prepared in initOnCreate and cleared in onDestroy.
 */
package flix.gratis.tv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import unnamed.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.AppContent;
import unnamed.BackCallback;
import unnamed.BaseActivity;
import unnamed.ComposableContent;
import unnamed.ComposeHost;
import unnamed.ContextListener;
import unnamed.LogHelper;
import androidx.lifecycle.ViewModelProvider;
import unnamed.AppNavController;
import unnamed.TvRoutes;

public final class TvMainActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    public static final int STABILITY = 0;
    /**
     * Created on the first componentManager call and volatile, so the unlocked null check of the
     * double-checked pattern sees a fully published instance.
     */
    public volatile ActivityComponentManager componentManagerInstance;
    /**
     * Monitor that serializes creation of componentManagerInstance.
     */
    public final Object lock;
    public boolean injected;
    public AppNavController navController;
    /**
     * Holds a launch or new-intent URI while navController is null; a later link replaces an
     * earlier one, so only the newest is kept.
     */
    public Uri pendingDeepLink;

    /**
     * The context-available listener is registered in the constructor so it is in place before
     * onCreate makes the context available.
     */
    public TvMainActivity() {
        this.lock = new Object();
        this.injected = false;

        // Adiciono diretamente no construtor
        addOnContextAvailableListener(new ContextListener(this, 2));
    }

    /**
     * Maps a URI's host to a route. For movie, series and live, a numeric ID is read from the last
     * path segment, and nothing happens when that segment is missing or not an integer. The home
     * host only logs. Any other host logs a warning, including a null host, which becomes the
     * empty string. Any exception is caught and reported through LogHelper.error with its message,
     * so a malformed link never reaches the caller.
     */
    public static void handleDeepLink(Uri link, AppNavController navController) {
       Log.d("TvMainActivity", "Processando deep link: " + link);

       try {
            String host = link.getHost();
            switch (host != null ? host : "") {
                case "movie": {
                    Integer movieId = null;
                    String lastPathSegment = link.getLastPathSegment();
                    if (lastPathSegment != null) {
                        movieId = kotlin.text.StringsKt.toIntOrNull(lastPathSegment);
                    }
                    // A missing, non-numeric or non-positive position selects the detail route
                    // below instead of the player.
                    String positionStr = link.getQueryParameter("position");
                    long position = 0L;
                    if (positionStr != null) {
                        Long parsed = kotlin.text.StringsKt.toLongOrNull(positionStr);
                        if (parsed != null) position = parsed;
                    }
                    if (movieId != null) {
                        Log.d("TvMainActivity", "Deep link: Filme " + movieId + ", posição: " + position);
                        // For example, host movie, last segment 42 and position=90000 gives the
                        // TvRoutes.playerRoute route plus "?position=90000". The same link with no position goes
                        // to "tv_movie/42".
                        if (position > 0) {
                            String route = TvRoutes.playerRoute(
                                "movie",
                                movieId,
                                "Filme",
                                null,
                                null,
                                null,
                                null,
                                248
                            );
                            AppNavController.navigate(navController, route + "?position=" + position, null, 6);
                        } else {
                            AppNavController.navigate(navController, "tv_movie/" + movieId, null, 6);
                        }
                    }
                    break;
                }
                case "series": {
                    Integer seriesId = null;
                    String lastPathSegment = link.getLastPathSegment();
                    if (lastPathSegment != null) {
                        seriesId = kotlin.text.StringsKt.toIntOrNull(lastPathSegment);
                    }
                    String episodeIdStr = link.getQueryParameter("episodeId");
                    Integer episodeId = null;
                    if (episodeIdStr != null) {
                        episodeId = kotlin.text.StringsKt.toIntOrNull(episodeIdStr);
                    }
                    String positionStr = link.getQueryParameter("position");
                    long position = 0L;
                    if (positionStr != null) {
                        Long parsed = kotlin.text.StringsKt.toLongOrNull(positionStr);
                        if (parsed != null) position = parsed;
                    }
                    if (seriesId != null) {
                        Log.d("TvMainActivity", "Deep link: Série " + seriesId + ", episódio: " + episodeId + ", posição: " + position);
                        // Both an episode and a positive position are needed. For series 7 with
                        // episodeId=3 and position=1200 the route is
                        // tv_series/7?episodeId=3&position=1200, while episodeId=3 alone gives
                        // tv_series/7.
                        if (episodeId != null && position > 0) {
                            String route = "tv_series/" + seriesId;
                            AppNavController.navigate(navController, route + "?episodeId=" + episodeId + "&position=" + position, null, 6);
                        } else {
                            AppNavController.navigate(navController, "tv_series/" + seriesId, null, 6);
                        }
                    }
                    break;
                }
                case "live": {
                    Integer channelId = null;
                    String lastPathSegment = link.getLastPathSegment();
                    if (lastPathSegment != null) {
                        channelId = kotlin.text.StringsKt.toIntOrNull(lastPathSegment);
                    }
                    if (channelId != null) {
                        Log.d("TvMainActivity", "Deep link: Canal ao vivo " + channelId);
                        // Live links always open the player directly and never read a position
                        // parameter.
                        String route = TvRoutes.playerRoute(
                            "live",
                            channelId,
                            "TV ao Vivo",
                            null,
                            null,
                            null,
                            null,
                            248
                        );
                        AppNavController.navigate(navController, route, null, 6);
                    }
                    break;
                }
                // Recognised, but it leads to no navigation call.
                case "home":
                    Log.d("TvMainActivity", "Deep link: Home");
                    break;
                default:
                    Log.w("TvMainActivity", "Deep link não reconhecido: " + link);
                    break;
            }
        } catch (Exception e) {
            LogHelper.error("Erro ao processar deep link: ", e.getMessage(), "TvMainActivity");
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // With double-checked locking, the manager is built at most once even when several threads
        // race here.
        if (this.componentManagerInstance == null) {
            synchronized (this.lock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManagerInstance;
    }

    /**
     * Runs the superclass onCreate first, then prepares the component manager's saved-state handle
     * holders; onDestroy clears them again.
     */
    public final void initOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.componentManager().initSavedStateHandleHolders();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's activity-level factory, which receives it as
        // its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.initOnCreate(savedInstanceState);

        // 8192 = FLAG_SECURE
        final Window window = this.getWindow();
        // Passing the same value as the mask sets only that one bit and leaves the other window
        // flags untouched.
        window.setFlags(8192, 8192);

        // The callback is tied to this activity as lifecycle owner, so it is only active while the
        // activity is at least started.
        this.getOnBackPressedDispatcher().addCallback(
            this,
            new BackCallback(3, this, false)
        );

        // Tratar deep link inicial
        Intent intent = this.getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                Log.d("TvMainActivity", "Deep link inicial: " + data);
                // The URI is not navigated here, because nothing has assigned navController at
                // this point; it is only kept for later.
                this.pendingDeepLink = data;
            }
        }

        AppContent appContent = new AppContent(this, 0);
        ComposeHost.setContent(
            this,
            new ComposableContent(2080830867, appContent, true)
        );
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the holders that initOnCreate prepared.
        this.componentManager().clearSavedStateHandleHolders();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Deixar o Compose lidar com todos os eventos de navegação
        switch (keyCode) {
            case 4: // KEYCODE_BACK
                return super.onKeyDown(keyCode, event);
            case 23: // KEYCODE_DPAD_CENTER
            case 66: // KEYCODE_ENTER
            case 160: // KEYCODE_NUMPAD_ENTER
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents without a data URI get only the superclass handling.
        Uri data = intent.getData();
        if (data != null) {
            Log.d("TvMainActivity", "Deep link via onNewIntent: " + data);

            AppNavController navController = this.navController;
            if (navController != null) {
                // Processar deep link imediatamente
                handleDeepLink(data, navController);
            } else {
                // Salvar para processar quando app estiver pronto
                this.pendingDeepLink = data;
            }
        }
    }
}
