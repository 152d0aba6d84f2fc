/*
 * Declares the Retrofit contract for the app's backend. Each suspend method here is one HTTP call
 * to a script path resolved against the Retrofit base URL. The fixed action sits in the path's
 * query string, and Retrofit appends the per-call @Query values after it. Authenticated calls take
 * the token as an explicit Authorization header argument, and most account and profile calls also
 * repeat it as a token query parameter, so callers fill both. Responses are either the generic
 * ApiResponse wrapper or endpoint-specific types, decoded by the converter the Retrofit instance
 * was built with.
 */
package flix.gratis.data.api

import flix.gratis.data.models.AdTokenRequestResponse
import flix.gratis.data.models.AdValidateRequest
import flix.gratis.data.models.AdValidateResponse
import flix.gratis.data.models.AdWatchStartRequest
import flix.gratis.data.models.ApiResponse
import flix.gratis.data.models.AppConfig
import flix.gratis.data.models.AuthResponse
import flix.gratis.data.models.AvatarUploadResponse
import flix.gratis.data.models.Category
import flix.gratis.data.models.ChangePasswordRequest
import flix.gratis.data.models.Channel
import flix.gratis.data.models.ChannelsResponse
import flix.gratis.data.models.CheckReportData
import flix.gratis.data.models.CheckStatusResponse
import flix.gratis.data.models.CreateOfflineReportRequest
import flix.gratis.data.models.CreatePixChargeRequest
import flix.gratis.data.models.CreateReportResponse
import flix.gratis.data.models.CreateTicketResponse
import flix.gratis.data.models.DevicesResponse
import flix.gratis.data.models.EpgItem
import flix.gratis.data.models.EpgResponse
import flix.gratis.data.models.FeaturedContentResponse
import flix.gratis.data.models.FollowSeriesRequest
import flix.gratis.data.models.FollowSeriesResponse
import flix.gratis.data.models.FollowingSeriesResponse
import flix.gratis.data.models.ForgotPasswordRequest
import flix.gratis.data.models.LikeResponse
import flix.gratis.data.models.LoginRequest
import flix.gratis.data.models.Movie
import flix.gratis.data.models.MovieInfo
import flix.gratis.data.models.MyReportsData
import flix.gratis.data.models.NewEpisodesResponse
import flix.gratis.data.models.PasswordResetBody
import flix.gratis.data.models.PasswordResetRequestBody
import flix.gratis.data.models.PasswordResetRequestResponse
import flix.gratis.data.models.PasswordResetVerifyBody
import flix.gratis.data.models.PasswordResetVerifyResponse
import flix.gratis.data.models.PaymentPlansData
import flix.gratis.data.models.PaymentStatusData
import flix.gratis.data.models.PixChargeData
import flix.gratis.data.models.PlansResponse
import flix.gratis.data.models.RateTicketRequest
import flix.gratis.data.models.RegisterFcmTokenRequest
import flix.gratis.data.models.RegisterRequest
import flix.gratis.data.models.RegisterViewRequest
import flix.gratis.data.models.RemoveDeviceRequest
import flix.gratis.data.models.ReplyTicketResponse
import flix.gratis.data.models.ReportType
import flix.gratis.data.models.ResetPasswordRequest
import flix.gratis.data.models.Series
import flix.gratis.data.models.SeriesFollowCountResponse
import flix.gratis.data.models.SeriesFollowStatusResponse
import flix.gratis.data.models.SeriesInfo
import flix.gratis.data.models.StreamUrl
import flix.gratis.data.models.StreamVerifyResponse
import flix.gratis.data.models.SubscriptionStatusResponse
import flix.gratis.data.models.SubscriptionsData
import flix.gratis.data.models.SupportCategoriesData
import flix.gratis.data.models.TicketDetailsData
import flix.gratis.data.models.TicketsListData
import flix.gratis.data.models.ToggleNotificationsRequest
import flix.gratis.data.models.ToggleNotificationsResponse
import flix.gratis.data.models.Top10Response
import flix.gratis.data.models.TopSeriesItem
import flix.gratis.data.models.TrailersResponse
import flix.gratis.data.models.TvDevicesData
import flix.gratis.data.models.TvGenerateCodeResponse
import flix.gratis.data.models.TvPairRequest
import flix.gratis.data.models.TvPairResponse
import flix.gratis.data.models.TvUnpairRequest
import flix.gratis.data.models.TvVerifyResponse
import flix.gratis.data.models.UnfollowSeriesRequest
import flix.gratis.data.models.UnreadCountData
import flix.gratis.data.models.UpdateProfileRequest
import flix.gratis.data.models.UpdateTrackingRequest

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit generates the implementation at runtime, so every call must run inside a coroutine.
 * Because these suspend methods return the body type directly, a non-2xx reply is raised as an
 * HttpException rather than returned. Header values are sent exactly as passed, and no scheme
 * prefix is added to Authorization.
 */
interface ApiService {

    // ==================== AUTH ====================

    @POST("auth.php?action=login")
    suspend fun login(@Body request: LoginRequest): AuthResponse

    /**
     * Like login, registration sends only the body, with no Authorization header or token query
     * parameter.
     */
    @POST("auth.php?action=register")
    suspend fun register(@Body request: RegisterRequest): AuthResponse

    /**
     * The token is passed twice, as the Authorization header and as the token query value. The two
     * are separate arguments, so the caller decides what each one carries.
     */
    @GET("auth.php?action=profile")
    suspend fun getProfile(
        @Header("Authorization") token: String,
        @Query("token") tokenParam: String
    ): AuthResponse

    /**
     * The request body is serialized by the configured converter. The same header-plus-query token
     * pair as getProfile is required.
     */
    @POST("auth.php?action=update-profile")
    suspend fun updateProfile(
        @Header("Authorization") token: String,
        @Query("token") tokenParam: String,
        @Body request: UpdateProfileRequest
    ): AuthResponse

    /**
     * Uses the same header-plus-query token pairing as updateProfile, with the old and new
     * password data carried in the body.
     */
    @POST("auth.php?action=change-password")
    suspend fun changePassword(
        @Header("Authorization") token: String,
        @Query("token") tokenParam: String,
        @Body request: ChangePasswordRequest
    ): AuthResponse

    /**
     * Belongs to the auth.php reset pair with resetPassword. It is independent of the three-step
     * password_reset.php flow further down, which uses its own request and response types.
     */
    @POST("auth.php?action=forgot-password")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequest): AuthResponse

    /**
     * Returns AuthResponse like the other auth.php calls, unlike resetPasswordWithToken, which
     * returns a generic ApiResponse.
     */
    @POST("auth.php?action=reset-password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): AuthResponse

    /**
     * This is a POST with no body, so the token pair is the only data sent.
     */
    @POST("auth.php?action=logout")
    suspend fun logout(
        @Header("Authorization") token: String,
        @Query("token") tokenParam: String
    ): AuthResponse

    /**
     * Sends only the token pair, with no body or confirmation field.
     */
    @POST("auth.php?action=delete-account")
    suspend fun deleteAccount(
        @Header("Authorization") token: String,
        @Query("token") tokenParam: String
    ): AuthResponse

    @Multipart
    @POST("auth.php?action=upload-avatar")
    suspend fun uploadAvatar(
        @Header("Authorization") token: String,
        @Part avatar: MultipartBody.Part
    ): ApiResponse<AvatarUploadResponse>

    /**
     * Reads the account's device list with the usual header-plus-query token pair.
     */
    @GET("auth.php?action=devices")
    suspend fun getDevices(
        @Header("Authorization") token: String,
        @Query("token") tokenParam: String
    ): DevicesResponse

    /**
     * The device to drop travels in the body. The reply type is Any, so only the wrapper's own
     * fields are meaningful to callers.
     */
    @POST("auth.php?action=remove-device")
    suspend fun removeDevice(
        @Header("Authorization") token: String,
        @Query("token") tokenParam: String,
        @Body request: RemoveDeviceRequest
    ): ApiResponse<Any>

    /**
     * Sends no Authorization header or token parameter; everything the server receives is in the
     * body.
     */
    @POST("fcm.php?action=register")
    suspend fun registerFcmToken(@Body request: RegisterFcmTokenRequest): ApiResponse<Any>

    // ==================== PASSWORD RESET ====================

    @POST("password_reset.php?action=request")
    suspend fun requestPasswordReset(@Body request: PasswordResetRequestBody): ApiResponse<PasswordResetRequestResponse>

    /**
     * This is the middle step of the password_reset.php flow: it checks the code from the request
     * step and returns a PasswordResetVerifyResponse.
     */
    @POST("password_reset.php?action=verify")
    suspend fun verifyPasswordResetCode(@Body request: PasswordResetVerifyBody): ApiResponse<PasswordResetVerifyResponse>

    /**
     * This is the final step, taking a PasswordResetBody. The reply is untyped, so success can
     * only be read from the wrapper.
     */
    @POST("password_reset.php?action=reset")
    suspend fun resetPasswordWithToken(@Body request: PasswordResetBody): ApiResponse<Any>

    // ==================== LIVE TV ====================

    @GET("live.php?action=categories")
    suspend fun getLiveCategories(): ApiResponse<List<Category>>

    /**
     * Shares its path with getLiveChannelsByCategory but decodes into ChannelsResponse instead of
     * ApiResponse<List<Channel>>. The two must not be swapped for each other.
     */
    @GET("live.php?action=channels")
    suspend fun getLiveChannels(): ChannelsResponse

    /**
     * Same live.php channels action as getLiveChannels, narrowed by category_id and decoded into
     * the generic wrapper.
     */
    @GET("live.php?action=channels")
    suspend fun getLiveChannelsByCategory(
        @Query("category_id") categoryId: Int
    ): ApiResponse<List<Channel>>

    /**
     * The extension defaults to m3u8. Null ad_stream_token and token values are dropped from the
     * query string by Retrofit, so a call with only an id sends just id and ext.
     */
    @GET("live.php?action=stream")
    suspend fun getLiveStreamUrl(
        @Query("id") streamId: Int,
        @Query("ext") extension: String = "m3u8",
        @Query("ad_stream_token") adStreamToken: String? = null,
        @Query("token") authToken: String? = null
    ): ApiResponse<StreamUrl>

    /**
     * Polls the state of one live stream by its id, with no authentication.
     */
    @GET("live.php?action=check")
    suspend fun checkLiveStatus(@Query("id") streamId: Int): ApiResponse<CheckStatusResponse>

    // ==================== MOVIES ====================

    @GET("vod.php?action=movies")
    suspend fun getMovies(): ApiResponse<List<Movie>>

    /**
     * Uses the same movies action as getMovies, narrowed by category_id.
     */
    @GET("vod.php?action=movies")
    suspend fun getMoviesByCategory(
        @Query("category_id") categoryId: Int
    ): ApiResponse<List<Movie>>

    /**
     * Returns the movie categories in the same Category type used by the live and series category
     * calls.
     */
    @GET("vod.php?action=categories")
    suspend fun getVodCategories(): ApiResponse<List<Category>>

    /**
     * Takes the movie id and returns a MovieInfo; no authentication is sent.
     */
    @GET("vod.php?action=info")
    suspend fun getMovieInfo(@Query("id") movieId: Int): ApiResponse<MovieInfo>

    /**
     * Unlike live streams, the extension defaults to mp4. Optional tokens behave as in
     * getLiveStreamUrl and are omitted when null.
     */
    @GET("vod.php?action=stream")
    suspend fun getVodStreamUrl(
        @Query("id") streamId: Int,
        @Query("ext") extension: String = "mp4",
        @Query("ad_stream_token") adStreamToken: String? = null,
        @Query("token") authToken: String? = null
    ): ApiResponse<StreamUrl>

    /**
     * Retrofit URL-encodes the query value, so spaces and accents can be passed as typed.
     */
    @GET("vod.php?action=search")
    suspend fun searchMovies(@Query("query") query: String): ApiResponse<List<Movie>>

    /**
     * The VOD counterpart of checkLiveStatus, keyed by the stream id.
     */
    @GET("vod.php?action=check")
    suspend fun checkVodStatus(@Query("id") streamId: Int): ApiResponse<CheckStatusResponse>

    /**
     * Although listed with movies, this targets report.php. The content_type string lets it cover
     * any kind of content, and only the Authorization header is sent.
     */
    @GET("report.php?action=check")
    suspend fun checkIfReported(
        @Header("Authorization") token: String,
        @Query("content_type") contentType: String,
        @Query("content_id") contentId: Int
    ): ApiResponse<CheckReportData>

    // ==================== SERIES ====================

    @GET("series.php?action=list")
    suspend fun getSeries(): ApiResponse<List<Series>>

    /**
     * Uses the same list action as getSeries, narrowed by category_id.
     */
    @GET("series.php?action=list")
    suspend fun getSeriesByCategory(
        @Query("category_id") categoryId: Int
    ): ApiResponse<List<Series>>

    @GET("series.php?action=categories")
    suspend fun getSeriesCategories(): ApiResponse<List<Category>>

    /**
     * The id here is an Int, whereas the series_follow calls take the series id as a String.
     * Callers must convert, for example 42 becomes "42".
     */
    @GET("series.php?action=info")
    suspend fun getSeriesInfo(@Query("id") seriesId: Int): ApiResponse<SeriesInfo>

    /**
     * The id names a single episode, not a series. The extension default and the optional tokens
     * behave as in getVodStreamUrl.
     */
    @GET("series.php?action=stream")
    suspend fun getSeriesStreamUrl(
        @Query("id") episodeId: Int,
        @Query("ext") extension: String = "mp4",
        @Query("ad_stream_token") adStreamToken: String? = null,
        @Query("token") authToken: String? = null
    ): ApiResponse<StreamUrl>

    /**
     * Searches series by text; the query value is URL-encoded by Retrofit, as in searchMovies.
     */
    @GET("series.php?action=search")
    suspend fun searchSeries(@Query("query") query: String): ApiResponse<List<Series>>

    /**
     * Keyed by episode id, like getSeriesStreamUrl.
     */
    @GET("series.php?action=check")
    suspend fun checkSeriesStatus(@Query("id") episodeId: Int): ApiResponse<CheckStatusResponse>

    /**
     * Sends the caller's current episode and season counts along with the series id as query
     * values, and returns a NewEpisodesResponse.
     */
    @GET("series_follow.php?action=check_new_episodes")
    suspend fun checkNewEpisodes(
        @Header("Authorization") token: String,
        @Query("series_id") seriesId: String,
        @Query("current_episode_count") currentEpisodeCount: Int,
        @Query("current_season_count") currentSeasonCount: Int
    ): ApiResponse<NewEpisodesResponse>

    // ==================== SERIES FOLLOW ====================

    @POST("series_follow.php?action=follow")
    suspend fun followSeries(
        @Header("Authorization") token: String,
        @Body request: FollowSeriesRequest
    ): ApiResponse<FollowSeriesResponse>

    /**
     * Returns the same FollowSeriesResponse type as followSeries, so one parser serves both
     * directions.
     */
    @POST("series_follow.php?action=unfollow")
    suspend fun unfollowSeries(
        @Header("Authorization") token: String,
        @Body request: UnfollowSeriesRequest
    ): ApiResponse<FollowSeriesResponse>

    /**
     * Paging is page-based, starting from page 1 with 20 items by default.
     */
    @GET("series_follow.php?action=following")
    suspend fun getFollowingSeries(
        @Header("Authorization") token: String,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): ApiResponse<FollowingSeriesResponse>

    /**
     * Returns whether the caller follows this series; the series id is a String here.
     */
    @GET("series_follow.php?action=status")
    suspend fun getSeriesFollowStatus(
        @Header("Authorization") token: String,
        @Query("series_id") seriesId: String
    ): ApiResponse<SeriesFollowStatusResponse>

    /**
     * Sends no Authorization header, so the count can be fetched without a session.
     */
    @GET("series_follow.php?action=count")
    suspend fun getSeriesFollowCount(@Query("series_id") seriesId: String): ApiResponse<SeriesFollowCountResponse>

    /**
     * When no limit is given, the server receives limit=10.
     */
    @GET("series_follow.php?action=top")
    suspend fun getTopFollowedSeries(@Query("limit") limit: Int = 10): ApiResponse<List<TopSeriesItem>>

    /**
     * The tracking details go in the body, and the reply is untyped.
     */
    @POST("series_follow.php?action=update_tracking")
    suspend fun updateSeriesTracking(
        @Header("Authorization") token: String,
        @Body request: UpdateTrackingRequest
    ): ApiResponse<Any>

    /**
     * The desired notification setting is described in the request body, and the reply comes back
     * as a ToggleNotificationsResponse.
     */
    @POST("series_follow.php?action=toggle_notifications")
    suspend fun toggleSeriesNotifications(
        @Header("Authorization") token: String,
        @Body request: ToggleNotificationsRequest
    ): ApiResponse<ToggleNotificationsResponse>

    // ==================== FEATURED ====================

    @GET("featured.php")
    suspend fun getFeaturedContent(): FeaturedContentResponse

    /**
     * Uses a different script from featured.php and returns the standard wrapper around Channel
     * items.
     */
    @GET("featured_channels.php")
    suspend fun getFeaturedChannels(): ApiResponse<List<Channel>>

    // ==================== TRAILERS ====================

    @GET("trailers.php?action=list")
    suspend fun getTrailers(
        @Header("Authorization") token: String,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20,
        @Query("type") type: String? = null,
        @Query("genre") genre: String? = null,
        @Query("sort") sort: String? = null
    ): TrailersResponse

    /**
     * Uses the same 1-based page and limit defaults as getTrailers, adding a URL-encoded query.
     */
    @GET("trailers.php?action=search")
    suspend fun searchTrailers(
        @Header("Authorization") token: String,
        @Query("query") query: String,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): TrailersResponse

    /**
     * The trailer id is sent as a query value, not a body, even though this is a POST. The reply
     * is a LikeResponse rather than the generic wrapper.
     */
    @POST("trailers.php?action=like")
    suspend fun toggleTrailerLike(
        @Header("Authorization") token: String,
        @Query("id") id: String
    ): LikeResponse

    /**
     * Marks one trailer as watched for the signed-in user; the id goes in the query string.
     */
    @POST("trailers.php?action=watched")
    suspend fun markTrailerWatched(
        @Header("Authorization") token: String,
        @Query("id") id: String
    ): ApiResponse<Any>

    /**
     * Carries no Authorization header, so views are recorded without identifying the user.
     */
    @POST("trailers.php?action=view")
    suspend fun registerTrailerView(@Query("id") id: String): ApiResponse<Any>

    // ==================== TV PAIR ====================

    @POST("tv.php?action=generate-code")
    suspend fun generateTvPairingCode(
        @Header("Authorization") token: String
    ): ApiResponse<TvGenerateCodeResponse>

    /**
     * Sends no Authorization header; the pairing data in the body is all the server gets.
     */
    @POST("tv.php?action=pair")
    suspend fun pairTvDevice(@Body request: TvPairRequest): ApiResponse<TvPairResponse>

    /**
     * Passes the device id in an X-Device-Id header next to the Authorization header.
     */
    @GET("tv.php?action=verify")
    suspend fun verifyTvDevice(
        @Header("Authorization") token: String,
        @Header("X-Device-Id") deviceId: String
    ): ApiResponse<TvVerifyResponse>

    /**
     * Lists the paired TV devices for the signed-in account.
     */
    @GET("tv.php?action=devices")
    suspend fun getTvDevices(
        @Header("Authorization") token: String
    ): ApiResponse<TvDevicesData>

    /**
     * The device to unpair is named in the body, and the reply is untyped.
     */
    @POST("tv.php?action=unpair")
    suspend fun unpairTvDevice(
        @Header("Authorization") token: String,
        @Body request: TvUnpairRequest
    ): ApiResponse<Any>

    // ==================== EPG ====================

    @GET("epg.php")
    suspend fun getChannelEpg(
        @Query("stream_id") streamId: Int,
        @Query("limit") limit: Int = 20
    ): ApiResponse<List<EpgItem>>

    /**
     * Uses the same epg.php path as getChannelEpg, but with a default limit of 10 instead of 20.
     * It decodes into EpgResponse instead of ApiResponse<List<EpgItem>>.
     */
    @GET("epg.php")
    suspend fun getEpg(
        @Query("stream_id") streamId: Int,
        @Query("limit") limit: Int = 10
    ): EpgResponse

    // ==================== TOP 10 ====================

    @GET("top10.php?action=movies")
    suspend fun getTop10Movies(): Top10Response

    /**
     * Uses the same Top10Response type as the movies list, with only the action changed.
     */
    @GET("top10.php?action=series")
    suspend fun getTop10Series(): Top10Response

    /**
     * The viewed item is described in the body, and the reply is untyped.
     */
    @POST("top10.php?action=register")
    suspend fun registerTop10View(@Body request: RegisterViewRequest): ApiResponse<Any>

    // ==================== CONFIG & PLANS ====================

    @GET("config.php")
    suspend fun getConfig(): ApiResponse<AppConfig>

    /**
     * Returns PlansResponse from plans.php. This is a separate call and type from getPaymentPlans
     * on mp_payment.php.
     */
    @GET("plans.php")
    suspend fun getPlans(): PlansResponse

    /**
     * The payload is an untyped map, so callers must check each value's runtime type themselves.
     */
    @GET("splash.php")
    suspend fun getSplashAnimations(): ApiResponse<Map<String, Any>>

    // ==================== DEMO CONTENT ====================

    @GET("demo_content.php?action=list&type=live")
    suspend fun getDemoChannels(
        @Header("X-Demo-Server") serverUrl: String,
        @Header("X-Demo-Username") username: String,
        @Header("X-Demo-Password") password: String
    ): ChannelsResponse

    /**
     * Each demo call sends the server, username and password as custom headers rather than query
     * values. The type is passed by the caller here instead of being fixed in the path, and a null
     * category_id is omitted. The element type is Any, so each item must be interpreted by the
     * caller.
     */
    @GET("demo_content.php?action=list")
    suspend fun getDemoContent(
        @Header("X-Demo-Server") serverUrl: String,
        @Header("X-Demo-Username") username: String,
        @Header("X-Demo-Password") password: String,
        @Query("type") type: String,
        @Query("category_id") categoryId: Int? = null
    ): ApiResponse<List<Any>>

    /**
     * The type argument selects which content kind's categories are listed.
     */
    @GET("demo_content.php?action=categories")
    suspend fun getDemoCategories(
        @Header("X-Demo-Server") serverUrl: String,
        @Header("X-Demo-Username") username: String,
        @Header("X-Demo-Password") password: String,
        @Query("type") type: String
    ): ApiResponse<List<Category>>

    /**
     * The same request as getDemoContent with type fixed to vod in the path, but decoded into
     * typed Movie items.
     */
    @GET("demo_content.php?action=list&type=vod")
    suspend fun getDemoMovies(
        @Header("X-Demo-Server") serverUrl: String,
        @Header("X-Demo-Username") username: String,
        @Header("X-Demo-Password") password: String
    ): ApiResponse<List<Movie>>

    /**
     * Fetches demo movie details by id, with the same three credential headers as every demo call.
     */
    @GET("demo_content.php?action=info&type=vod")
    suspend fun getDemoMovieInfo(
        @Header("X-Demo-Server") serverUrl: String,
        @Header("X-Demo-Username") username: String,
        @Header("X-Demo-Password") password: String,
        @Query("id") movieId: Int
    ): ApiResponse<MovieInfo>

    /**
     * Fixes type=series in the path and decodes into Series items.
     */
    @GET("demo_content.php?action=list&type=series")
    suspend fun getDemoSeries(
        @Header("X-Demo-Server") serverUrl: String,
        @Header("X-Demo-Username") username: String,
        @Header("X-Demo-Password") password: String
    ): ApiResponse<List<Series>>

    /**
     * The series-details counterpart of getDemoMovieInfo.
     */
    @GET("demo_content.php?action=info&type=series")
    suspend fun getDemoSeriesInfo(
        @Header("X-Demo-Server") serverUrl: String,
        @Header("X-Demo-Username") username: String,
        @Header("X-Demo-Password") password: String,
        @Query("id") seriesId: Int
    ): ApiResponse<SeriesInfo>

    /**
     * Defaults to m3u8 like the live stream call. Unlike it, there are no ad or auth token
     * parameters, since only the demo headers are sent.
     */
    @GET("demo_content.php?action=stream&type=live")
    suspend fun getDemoLiveStreamUrl(
        @Header("X-Demo-Server") serverUrl: String,
        @Header("X-Demo-Username") username: String,
        @Header("X-Demo-Password") password: String,
        @Query("id") streamId: Int,
        @Query("ext") extension: String = "m3u8"
    ): ApiResponse<StreamUrl>

    /**
     * Defaults to mp4 and takes the stream id plus the three demo headers.
     */
    @GET("demo_content.php?action=stream&type=vod")
    suspend fun getDemoVodStreamUrl(
        @Header("X-Demo-Server") serverUrl: String,
        @Header("X-Demo-Username") username: String,
        @Header("X-Demo-Password") password: String,
        @Query("id") streamId: Int,
        @Query("ext") extension: String = "mp4"
    ): ApiResponse<StreamUrl>

    /**
     * The id is an episode id, as in getSeriesStreamUrl, and the extension defaults to mp4.
     */
    @GET("demo_content.php?action=stream&type=series")
    suspend fun getDemoSeriesStreamUrl(
        @Header("X-Demo-Server") serverUrl: String,
        @Header("X-Demo-Username") username: String,
        @Header("X-Demo-Password") password: String,
        @Query("id") episodeId: Int,
        @Query("ext") extension: String = "mp4"
    ): ApiResponse<StreamUrl>

    // ==================== SUPPORT ====================

    @Multipart
    @POST("support.php?action=create")
    suspend fun createTicket(
        @Header("Authorization") token: String,
        @Part("category") category: RequestBody,
        @Part("subject") subject: RequestBody,
        @Part("message") message: RequestBody,
        @Part attachment: MultipartBody.Part? = null
    ): ApiResponse<CreateTicketResponse>

    /**
     * Paging is offset-based here, unlike the page-based calls. For a third page of 20, pass
     * offset 40, since offset = (page - 1) * limit.
     */
    @GET("support.php?action=list")
    suspend fun getTickets(
        @Header("Authorization") token: String,
        @Query("limit") limit: Int = 20,
        @Query("offset") offset: Int = 0
    ): ApiResponse<TicketsListData>

    /**
     * Takes the numeric ticket id and returns the ticket's details.
     */
    @GET("support.php?action=view")
    suspend fun getTicketDetails(
        @Header("Authorization") token: String,
        @Query("id") ticketId: Int
    ): ApiResponse<TicketDetailsData>

    /**
     * The ticket id is a text part, so the caller must wrap the number in a RequestBody, for
     * example "17". A null attachment is left out of the multipart body.
     */
    @Multipart
    @POST("support.php?action=reply")
    suspend fun replyTicket(
        @Header("Authorization") token: String,
        @Part("ticket_id") ticketId: RequestBody,
        @Part("message") message: RequestBody,
        @Part attachment: MultipartBody.Part? = null
    ): ApiResponse<ReplyTicketResponse>

    /**
     * Returns the unread ticket count for the signed-in user.
     */
    @GET("support.php?action=unread_count")
    suspend fun getUnreadTicketsCount(
        @Header("Authorization") token: String
    ): ApiResponse<UnreadCountData>

    /**
     * Sends no Authorization header, so the categories can be loaded before a ticket is opened.
     */
    @GET("support.php?action=categories")
    suspend fun getSupportCategories(): ApiResponse<SupportCategoriesData>

    /**
     * The rating goes in the body, and the reply is untyped.
     */
    @POST("support.php?action=rate")
    suspend fun rateTicket(
        @Header("Authorization") token: String,
        @Body request: RateTicketRequest
    ): ApiResponse<Any>

    // ==================== REPORT ====================

    @POST("report.php?action=create")
    suspend fun createOfflineReport(
        @Header("Authorization") token: String,
        @Body request: CreateOfflineReportRequest
    ): ApiResponse<CreateReportResponse>

    /**
     * Uses page-based paging with the same defaults as getFollowingSeries.
     */
    @GET("report.php?action=my_reports")
    suspend fun getMyReports(
        @Header("Authorization") token: String,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): ApiResponse<MyReportsData>

    /**
     * Takes no authentication, so the list of report types is available without a session.
     */
    @GET("report.php?action=report_types")
    suspend fun getReportTypes(): ApiResponse<List<ReportType>>

    // ==================== AD VALIDATION ====================

    @GET("ad_validation.php?action=request_token")
    suspend fun requestAdToken(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") token: String? = null,
        @Query("content_type") contentType: String,
        @Query("content_id") contentId: Int,
        @Query("ad_unit_id") adUnitId: String? = null
    ): ApiResponse<AdTokenRequestResponse>

    /**
     * Identifies the device only by the X-Device-Id header; there is no Authorization argument.
     */
    @POST("ad_validation.php?action=watch_start")
    suspend fun notifyAdWatchStart(
        @Header("X-Device-Id") deviceId: String,
        @Body request: AdWatchStartRequest
    ): ApiResponse<Any>

    /**
     * Uses the same device-id header as notifyAdWatchStart and returns the result as an
     * AdValidateResponse.
     */
    @POST("ad_validation.php?action=validate")
    suspend fun validateAdWatch(
        @Header("X-Device-Id") deviceId: String,
        @Body request: AdValidateRequest
    ): ApiResponse<AdValidateResponse>

    /**
     * The token is passed as a query value, and the device id travels in the header.
     */
    @GET("ad_validation.php?action=verify_stream")
    suspend fun verifyStreamToken(
        @Header("X-Device-Id") deviceId: String,
        @Query("stream_token") streamToken: String
    ): ApiResponse<StreamVerifyResponse>

    // ==================== MP PAYMENT ====================

    @GET("mp_payment.php?action=plans")
    suspend fun getPaymentPlans(
        @Query("token") token: String? = null
    ): ApiResponse<PaymentPlansData>

    /**
     * Carries no Authorization header or token query, so everything identifying the buyer must be
     * in the body.
     */
    @POST("mp_payment.php?action=create_charge")
    suspend fun createPixCharge(
        @Body request: CreatePixChargeRequest
    ): ApiResponse<PixChargeData>

    /**
     * Both lookup keys are optional and omitted when null. Calling with neither sends only the
     * action.
     */
    @GET("mp_payment.php?action=check_status")
    suspend fun checkPaymentStatus(
        @Query("transaction_id") transactionId: Int? = null,
        @Query("reference") reference: String? = null
    ): ApiResponse<PaymentStatusData>

    /**
     * Uses the header-plus-query token pair like the auth.php account calls.
     */
    @GET("mp_payment.php?action=my_subscriptions")
    suspend fun getMySubscriptions(
        @Header("Authorization") token: String,
        @Query("token") tokenParam: String
    ): ApiResponse<SubscriptionsData>

    /**
     * Sends only the Authorization header and decodes into its own SubscriptionStatusResponse, not
     * the wrapper.
     */
    @GET("subscription.php?action=check")
    suspend fun checkSubscriptionStatus(
        @Header("Authorization") token: String
    ): SubscriptionStatusResponse

    // ==================== STREAM SESSIONS ====================

    @GET("streams.php?action=heartbeat")
    suspend fun streamHeartbeat(@Query("stream_token") streamToken: String): ApiResponse<Any>

    /**
     * Uses the same stream_token query parameter as streamHeartbeat, and the reply is untyped.
     */
    @GET("streams.php?action=stop")
    suspend fun stopStream(@Query("stream_token") streamToken: String): ApiResponse<Any>
}
