/*
 * Draws one navigation destination each time the object is invoked as a four-argument function;
 * the destination is fixed by the kind given at construction. invoke switches on kind and casts
 * the third argument to the composer type that destination needs. Destinations that take route
 * arguments read them from the entry's bundle and replace missing or unparsable values with
 * defaults before calling the screen function. Each branch returns Unit.INSTANCE, and the checked
 * exception that URL decoding declares is rethrown without being wrapped.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import android.os.BaseBundle;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

/**
 * Picks one navigation destination by kind and draws it when invoked. Only obj2 and obj3 are read.
 * obj2 is the entry, used in the cases that take route arguments, and obj3 is the composer, cast
 * to RouteComposer or RouteComposerImpl depending on the case. A different runtime type fails with ClassCastException.
 */
public class NavRouteContent implements Function4 {
    /**
     * Selects the switch branch in invoke. It is final, so one instance draws the same destination
     * on every call.
     */
    public final int kind;
    /**
     * Navigation controller given directly to each screen function except in kinds 13 and 26,
     * where it is captured in the NavAction passed instead.
     */
    public final ScreenNavController host;

    public NavRouteContent(ScreenNavController host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // URLDecoder.decode is called only in kinds 1 and 27; this single try around the switch
        // covers both.
        try {
            final int kind = this.kind;
            final ScreenNavController host = this.host;
            switch (kind) {
                case 0:
                    HomeScreen.homeScreen(host, null, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 1: {
                    RouteEntry entry = (RouteEntry) obj2;
                    RouteComposer composer = (RouteComposer) obj3;

                    // Each argument calls entry.a() afresh. A null bundle gives the same default
                    // as a missing key, so a route with no arguments still opens the player.
                    BaseBundle args = entry.a();
                    String type;
                    // For example, a route with no type plays as "live".
                    if (args == null || (type = args.getString("type")) == null) {
                        type = "live";
                    }

                    args = entry.a();
                    // getInt returns 0 for a missing key, so an absent id and a null bundle both
                    // give 0.
                    int id = args != null ? args.getInt("id") : 0;

                    args = entry.a();
                    String encodedTitle;
                    if (args == null || (encodedTitle = args.getString("title")) == null) {
                        encodedTitle = "";
                    }
                    // Title and poster arrive URL-encoded: "My%20Show+1" decodes to "My Show 1". A
                    // malformed escape such as "%zz" makes decode throw IllegalArgumentException,
                    // which this method does not catch.
                    String title = URLDecoder.decode(encodedTitle, "UTF-8");

                    args = entry.a();
                    String encodedPoster;
                    if (args == null || (encodedPoster = args.getString("poster")) == null) {
                        encodedPoster = "";
                    }
                    String poster = URLDecoder.decode(encodedPoster, "UTF-8");

                    args = entry.a();
                    String seriesIdArg;
                    Integer seriesId;
                    if (args != null && (seriesIdArg = args.getString("seriesId")) != null) {
                        // toIntOrNull returns null for text that is not a valid int, such as "12a"
                        // or a number beyond the int range, so bad input is treated like a missing
                        // key.
                        seriesId = StringsKt.toIntOrNull(seriesIdArg);
                    } else {
                        seriesId = null;
                    }

                    args = entry.a();
                    String seriesNameArg;
                    String seriesName;
                    if (args != null && (seriesNameArg = args.getString("seriesName")) != null) {
                        // Unlike title, seriesName stays null rather than being replaced by a
                        // default when it is absent.
                        seriesName = URLDecoder.decode(seriesNameArg, "UTF-8");
                    } else {
                        seriesName = null;
                    }

                    args = entry.a();
                    String seasonArg;
                    Integer seasonNumber;
                    if (args != null && (seasonArg = args.getString("seasonNumber")) != null) {
                        seasonNumber = StringsKt.toIntOrNull(seasonArg);
                    } else {
                        seasonNumber = null;
                    }

                    // The episode's number (E<n>), under which its progress is saved.
                    args = entry.a();
                    String episodeArg;
                    Integer episodeNumber = null;
                    if (args != null && (episodeArg = args.getString("episodeNumber")) != null) {
                        episodeNumber = StringsKt.toIntOrNull(episodeArg);
                    }

                    args = entry.a();
                    String positionArg;
                    Long parsedPosition;
                    long initialPosition;
                    // position must be present and must parse as a Long, or playback starts at 0.
                    // For example, "90000" gives 90000 and "abc" gives 0.
                    if (args != null && (positionArg = args.getString("position")) != null
                            && (parsedPosition = StringsKt.toLongOrNull(positionArg)) != null) {
                        initialPosition = parsedPosition;
                    } else {
                        initialPosition = 0L;
                    }

                    // The logged values are the ones after decoding and defaults, so they match
                    // exactly what playerScreen receives.
                    Log.d("NavGraph", "Player composable - type: " + type + ", id: " + id + ", title: " + title);
                    Log.d("NavGraph", "Player composable - seriesId: " + seriesId + ", seriesName: " + seriesName + ", seasonNumber: " + seasonNumber);
                    Log.d("NavGraph", "Player composable - initialPosition: " + initialPosition);

                    // Series id, season and episode are passed as boxed Integers, so null reaches
                    // playerScreen whenever they are missing or unparsable.
                    PlayerScreens.playerScreen(host, type, id, title, poster, seriesId, seriesName, seasonNumber, episodeNumber, initialPosition, null, composer, 0, 0);
                    return Unit.INSTANCE;
                }
                case 2:
                    SearchScreen.searchScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 3:
                    LoginScreen.loginScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 4:
                    RegisterScreen.registerScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 5:
                    ForgotPasswordScreen.forgotPasswordScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 6:
                    ProfileScreen.profileScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 7:
                    PlansScreen.planListScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 8:
                    DevicesScreen.devicesScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 9:
                    EditProfileScreen.editProfileScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 10:
                    DevicesScreen.liveTvScreen(host, null, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 11:
                    ChangePasswordScreen.changePasswordScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 12:
                    DownloadsScreen.downloadsScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 13: {
                    // This case casts to RouteComposerImpl rather than RouteComposer because it calls h, L and e0 on the
                    // composer.
                    RouteComposerImpl composer = (RouteComposerImpl) obj3;
                    // remembered callback, recreated when the controller changes
                    boolean changed = composer.h(host);
                    Object onAction = composer.L();
                    // A NavAction is built and handed to e0 when h(host) returns true or L()
                    // returns Composer.Companion.getEmpty(). Otherwise the object that L()
                    // returned is reused as the callback.
                    if (changed || onAction == Composer.Companion.getEmpty()) {
                        onAction = new NavAction(host, 0);
                        composer.e0(onAction);
                    }
                    // SupportScreen receives only the callback, not host itself.
                    SupportScreen.supportScreen((Function0) onAction, null, composer, 0);
                    return Unit.INSTANCE;
                }
                case 14:
                    FavoritesScreen.favoritesScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 15:
                    TvGuideRoute.tvGuideScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 16:
                    SplashScreen.splashScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 17:
                    ConnectTvScreen.connectTvScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 18: {
                    RouteEntry entry = (RouteEntry) obj2;
                    RouteComposer composer = (RouteComposer) obj3;
                    BaseBundle args = entry.a();
                    Integer planId;
                    // A missing key reads as 0 and becomes null. For example, 7 becomes Integer 7,
                    // while 0 or -3 become null.
                    if (args != null) {
                        int value = args.getInt("planId");
                        // non-positive ids mean no preselected plan
                        planId = value > 0 ? Integer.valueOf(value) : null;
                    } else {
                        planId = null;
                    }
                    PlanScreens.planScreen(host, planId, null, composer, 0);
                    return Unit.INSTANCE;
                }
                case 19:
                    PlanScreens.paymentSuccessScreen(host, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 20:
                    MySeriesScreen.mySeriesScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 21:
                    EditProfileScreen.moviesScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 22:
                    ShortsScreen.shortsScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 23:
                    ConnectTvScreen.seriesScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                case 24: {
                    RouteEntry entry = (RouteEntry) obj2;
                    RouteComposer composer = (RouteComposer) obj3;
                    BaseBundle args = entry.a();
                    // movieId is 0 when the bundle is null or the key is missing.
                    int movieId = args != null ? args.getInt("movieId") : 0;
                    MovieScreens.movieScreen(host, movieId, null, null, composer, 0);
                    return Unit.INSTANCE;
                }
                case 25: {
                    RouteEntry entry = (RouteEntry) obj2;
                    RouteComposer composer = (RouteComposer) obj3;

                    BaseBundle args = entry.a();
                    // Here seriesId is an int read with getInt, whereas kinds 1 and 27 read it as
                    // a string and parse it into a nullable Integer.
                    int seriesId = args != null ? args.getInt("seriesId") : 0;

                    boolean autoPlay = false;
                    args = entry.a();
                    if (args != null) {
                        String autoPlayArg = args.getString("autoPlay");
                        if (autoPlayArg != null) {
                            // parseBoolean is true only for "true", ignoring case. "yes", "1" or a
                            // missing key all leave autoPlay false.
                            autoPlay = Boolean.parseBoolean(autoPlayArg);
                        }
                    }

                    args = entry.a();
                    String seasonArg;
                    Integer seasonNumber;
                    if (args != null && (seasonArg = args.getString("seasonNumber")) != null) {
                        seasonNumber = StringsKt.toIntOrNull(seasonArg);
                    } else {
                        seasonNumber = null;
                    }

                    args = entry.a();
                    String episodeArg;
                    Integer episodeNumber;
                    if (args != null && (episodeArg = args.getString("episodeNumber")) != null) {
                        episodeNumber = StringsKt.toIntOrNull(episodeArg);
                    } else {
                        episodeNumber = null;
                    }

                    args = entry.a();
                    String positionArg;
                    Long parsedPosition;
                    long position;
                    // Same rule as kind 1: a missing or non-numeric position gives 0.
                    if (args != null && (positionArg = args.getString("position")) != null
                            && (parsedPosition = StringsKt.toLongOrNull(positionArg)) != null) {
                        position = parsedPosition;
                    } else {
                        position = 0L;
                    }

                    Log.d("NavGraph", "SeriesDetail composable - seriesId: " + seriesId + ", autoPlay: " + autoPlay);
                    Log.d("NavGraph", "SeriesDetail composable - seasonNumber: " + seasonNumber + ", episodeNumber: " + episodeNumber + ", position: " + position);
                    SeriesDetailScreens.seriesDetailScreen(host, seriesId, autoPlay, seasonNumber, episodeNumber, position, null, null, composer, 0);
                    return Unit.INSTANCE;
                }
                case 26: {
                    RouteComposerImpl composer = (RouteComposerImpl) obj3;
                    // remembered callback, recreated when the controller changes
                    boolean changed = composer.h(host);
                    Object onAction = composer.L();
                    // This follows the same pattern as kind 13, except that the NavAction is built
                    // with 1 instead of 0.
                    if (changed || onAction == Composer.Companion.getEmpty()) {
                        onAction = new NavAction(host, 1);
                        composer.e0(onAction);
                    }
                    TvPairingScreen.route((Function0) onAction, null, composer, 0);
                    return Unit.INSTANCE;
                }
                case 27: {
                    RouteEntry entry = (RouteEntry) obj2;
                    RouteComposer composer = (RouteComposer) obj3;

                    BaseBundle args = entry.a();
                    String type;
                    // Unlike kind 1, a missing type defaults to "" rather than "live".
                    if (args == null || (type = args.getString("type")) == null) {
                        type = "";
                    }

                    args = entry.a();
                    int id = args != null ? args.getInt("id") : 0;

                    args = entry.a();
                    String encodedTitle;
                    if (args == null || (encodedTitle = args.getString("title")) == null) {
                        encodedTitle = "";
                    }
                    String title = URLDecoder.decode(encodedTitle, "UTF-8");

                    args = entry.a();
                    String seriesIdArg;
                    Integer seriesId;
                    if (args != null && (seriesIdArg = args.getString("seriesId")) != null) {
                        seriesId = StringsKt.toIntOrNull(seriesIdArg);
                    } else {
                        seriesId = null;
                    }

                    args = entry.a();
                    String seriesNameArg;
                    String seriesName;
                    if (args != null && (seriesNameArg = args.getString("seriesName")) != null) {
                        seriesName = URLDecoder.decode(seriesNameArg, "UTF-8");
                    } else {
                        seriesName = null;
                    }

                    args = entry.a();
                    String seasonArg;
                    Integer seasonNumber;
                    if (args != null && (seasonArg = args.getString("seasonNumber")) != null) {
                        seasonNumber = StringsKt.toIntOrNull(seasonArg);
                    } else {
                        seasonNumber = null;
                    }

                    // Unlike kind 1's poster, posterUrl stays null when absent instead of
                    // defaulting to a decoded empty value.
                    String posterUrl = null;
                    args = entry.a();
                    if (args != null) {
                        String posterArg = args.getString("posterUrl");
                        if (posterArg != null) {
                            posterUrl = URLDecoder.decode(posterArg, "UTF-8");
                        }
                    }

                    args = entry.a();
                    String positionArg;
                    Long parsedPosition;
                    long position;
                    if (args != null && (positionArg = args.getString("position")) != null
                            && (parsedPosition = StringsKt.toLongOrNull(positionArg)) != null) {
                        position = parsedPosition;
                    } else {
                        position = 0L;
                    }

                    // Argument order differs from playerScreen: type, id and title come before
                    // host.
                    PlaybackScreens.playbackScreen(type, id, title, host, null, seriesId, seriesName, seasonNumber, posterUrl, position, composer, 0);
                    return Unit.INSTANCE;
                }
                case 28:
                    PlaybackScreens.tvSettingsScreen(host, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
                // Reached for any kind without its own case, such as 29 or -1.
                default:
                    TvHomeScreen.tvHomeScreen(host, null, (RouteComposer) obj3, 0);
                    return Unit.INSTANCE;
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available; rethrown unchecked since invoke declares nothing
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows any Throwable without wrapping it. The cast to T is erased, so the original
     * exception object propagates. At the call site T is inferred as RuntimeException, so no
     * throws clause is needed. The declared return is never produced; it only lets callers write
     * throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
