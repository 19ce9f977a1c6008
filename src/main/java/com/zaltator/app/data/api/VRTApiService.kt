/*
 * Declares the Retrofit contract for the backend's PHP endpoints, grouped as auth, vehicles,
 * notes, photos, messages, notifications, dashboard, profile, reports, activity log and user
 * management. Every method is a suspend function returning Response wrapped around the ApiResponse
 * envelope, so non-2xx replies come back as values for the caller to inspect rather than as
 * exceptions, while network failures still throw. Paths are relative and resolve against the
 * Retrofit instance's base URL. Several methods share one PHP script and differ only by HTTP verb,
 * a fixed action query in the path, or which query parameters they send.
 */
package com.zaltator.app.data.api

import com.zaltator.app.data.model.ActivityEntry
import com.zaltator.app.data.model.AddNoteRequest
import com.zaltator.app.data.model.AgingBucket
import com.zaltator.app.data.model.ApiResponse
import com.zaltator.app.data.model.BottleneckEntry
import com.zaltator.app.data.model.CompleteRequest
import com.zaltator.app.data.model.Contact
import com.zaltator.app.data.model.CostReport
import com.zaltator.app.data.model.CreateVehicleRequest
import com.zaltator.app.data.model.DashboardStats
import com.zaltator.app.data.model.DealershipStatus
import com.zaltator.app.data.model.LeaderboardEntry
import com.zaltator.app.data.model.LoginRequest
import com.zaltator.app.data.model.LoginResponse
import com.zaltator.app.data.model.ManagedUser
import com.zaltator.app.data.model.Message
import com.zaltator.app.data.model.Note
import com.zaltator.app.data.model.Notification
import com.zaltator.app.data.model.PaginatedResponse
import com.zaltator.app.data.model.PendingUser
import com.zaltator.app.data.model.PhotoListResponse
import com.zaltator.app.data.model.RefreshRequest
import com.zaltator.app.data.model.RefreshResponse
import com.zaltator.app.data.model.ReportSummary
import com.zaltator.app.data.model.SendMessageRequest
import com.zaltator.app.data.model.SourceCount
import com.zaltator.app.data.model.StatusChangeRequest
import com.zaltator.app.data.model.UnreadCount
import com.zaltator.app.data.model.User
import com.zaltator.app.data.model.UserActivityEntry
import com.zaltator.app.data.model.Vehicle
import com.zaltator.app.data.model.VehiclePhoto
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit interface matching the VRT PHP backend endpoints.
 */
interface VRTApiService {

    // ── Auth ──
    @POST("auth.php?action=login")
    suspend fun login(@Body request: LoginRequest): Response<ApiResponse<LoginResponse>>

    /**
     * The fixed action=refresh query stays in the path, and the request body carries whatever
     * RefreshRequest holds.
     */
    @POST("auth.php?action=refresh")
    suspend fun refreshToken(@Body request: RefreshRequest): Response<ApiResponse<RefreshResponse>>

    /**
     * Same script as login, chosen by action=me; it takes no arguments and sends no body.
     */
    @GET("auth.php?action=me")
    suspend fun getMe(): Response<ApiResponse<User>>

    /**
     * POST with no body; the result type parameter is Unit, so the caller gets only the envelope.
     */
    @POST("auth.php?action=logout")
    suspend fun logout(): Response<ApiResponse<Unit>>

    // ── Vehicles ──
    @GET("vehicles.php")
    suspend fun getVehicles(
        @Query("show") show: String = "active",
        @Query("status") status: String? = null,
        @Query("dealer_id") dealerId: Int? = null,
        @Query("q") search: String? = null,
        @Query("overdue") overdue: String? = null,
        @Query("source") source: String? = null,
        @Query("sort") sort: String = "date_added",
        @Query("order") order: String = "DESC",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): Response<ApiResponse<PaginatedResponse<Vehicle>>>

    /**
     * Shares vehicles.php and GET with getVehicles; sending id instead of the list filters is what
     * selects a single Vehicle.
     */
    @GET("vehicles.php")
    suspend fun getVehicle(@Query("id") id: Int): Response<ApiResponse<Vehicle>>

    /**
     * POST to the bare vehicles.php creates a vehicle; the other POSTs to this script add an
     * action query to pick a different operation.
     */
    @POST("vehicles.php")
    suspend fun createVehicle(@Body request: CreateVehicleRequest): Response<ApiResponse<Vehicle>>

    @PUT("vehicles.php")
    suspend fun updateVehicle(
        @Query("id") id: Int,
        @Body fields: Map<String, @JvmSuppressWildcards Any>
    ): Response<ApiResponse<Unit>>

    /**
     * The body is a typed StatusChangeRequest, unlike disable and reactivate below, which send
     * untyped maps.
     */
    @POST("vehicles.php?action=status")
    suspend fun changeStatus(@Body request: StatusChangeRequest): Response<ApiResponse<Unit>>

    /**
     * Completion goes through its own action rather than changeStatus, with a CompleteRequest
     * body.
     */
    @POST("vehicles.php?action=complete")
    suspend fun completeVehicle(@Body request: CompleteRequest): Response<ApiResponse<Unit>>

    /**
     * The DELETE verb on vehicles.php, with the id in the query string, not a body.
     */
    @DELETE("vehicles.php")
    suspend fun deleteVehicle(@Query("id") id: Int): Response<ApiResponse<Unit>>

    /**
     * The body is a plain String-to-Int map, so the key names are set by the caller, not by any
     * model class.
     */
    @POST("vehicles.php?action=disable")
    suspend fun disableVehicle(@Body request: Map<String, Int>): Response<ApiResponse<Unit>>

    /**
     * Same map-shaped body as disableVehicle, sent to the reactivate action.
     */
    @POST("vehicles.php?action=reactivate")
    suspend fun reactivateVehicle(@Body request: Map<String, Int>): Response<ApiResponse<Unit>>

    // ── Notes ──
    @GET("notes.php")
    suspend fun getNotes(
        @Query("id") vehicleId: Int,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 50
    ): Response<ApiResponse<PaginatedResponse<Note>>>

    /**
     * POST to the bare notes.php adds a note and returns the stored Note.
     */
    @POST("notes.php")
    suspend fun addNote(@Body request: AddNoteRequest): Response<ApiResponse<Note>>

    /**
     * History entries come back as untyped maps with nullable values, so callers must read keys
     * and cast values themselves.
     */
    @GET("notes.php?action=history")
    suspend fun getVehicleHistory(@Query("id") vehicleId: Int): Response<ApiResponse<List<Map<String, Any?>>>>

    // ── Photos ──
    @GET("photos.php")
    suspend fun getVehiclePhotos(@Query("vehicle_id") vehicleId: Int): Response<ApiResponse<PhotoListResponse>>

    @Multipart
    @POST("photos.php")
    suspend fun uploadPhoto(
        @Part("vehicle_id") vehicleId: RequestBody,
        @Part photo: MultipartBody.Part,
        @Part("caption") caption: RequestBody
    ): Response<ApiResponse<VehiclePhoto>>

    /**
     * Deletion is a GET with action=delete and the id in photo_id.
     */
    @GET("photos.php?action=delete")
    suspend fun deletePhoto(@Query("photo_id") photoId: Int): Response<ApiResponse<Unit>>

    // ── Messages ──
    @GET("messages.php")
    suspend fun getContacts(): Response<ApiResponse<List<Contact>>>

    /**
     * Same GET on messages.php as getContacts; adding user_id is what switches the reply from a
     * contact list to a paged conversation.
     */
    @GET("messages.php")
    suspend fun getConversation(
        @Query("user_id") userId: Int,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 50
    ): Response<ApiResponse<PaginatedResponse<Message>>>

    /**
     * POST to the bare messages.php sends a message and returns the created Message.
     */
    @POST("messages.php")
    suspend fun sendMessage(@Body request: SendMessageRequest): Response<ApiResponse<Message>>

    /**
     * Returns the same UnreadCount type as getUnreadNotificationCount, but from messages.php.
     */
    @GET("messages.php?action=unread")
    suspend fun getUnreadMessageCount(): Response<ApiResponse<UnreadCount>>

    /**
     * Uses the same untyped String-to-Int body pattern as the vehicle disable and reactivate
     * calls.
     */
    @POST("messages.php?action=mark_read")
    suspend fun markMessagesRead(@Body request: Map<String, Int>): Response<ApiResponse<Unit>>

    // ── Notifications ──
    @GET("notifications.php")
    suspend fun getNotifications(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20,
        @Query("unread_only") unreadOnly: String? = null
    ): Response<ApiResponse<PaginatedResponse<Notification>>>

    /**
     * Count-only endpoint that reuses the UnreadCount model shared with messages.
     */
    @GET("notifications.php?action=unread")
    suspend fun getUnreadNotificationCount(): Response<ApiResponse<UnreadCount>>

    /**
     * POST with no body; the notification id goes in the query string.
     */
    @POST("notifications.php?action=read")
    suspend fun markNotificationRead(@Query("id") id: Int): Response<ApiResponse<Unit>>

    /**
     * Takes no argument, so the call covers every notification the server counts for the caller.
     */
    @POST("notifications.php?action=read_all")
    suspend fun markAllNotificationsRead(): Response<ApiResponse<Unit>>

    // ── Dashboard ──
    @GET("dashboard.php?action=stats")
    suspend fun getDashboardStats(@Query("dealer_id") dealerId: Int? = null): Response<ApiResponse<DashboardStats>>

    /**
     * A null dealerId drops the query parameter, as it does for getDashboardStats.
     */
    @GET("dashboard.php?action=statuses")
    suspend fun getStatuses(@Query("dealer_id") dealerId: Int? = null): Response<ApiResponse<List<DealershipStatus>>>

    /**
     * The only dashboard call that takes no dealer filter.
     */
    @GET("dashboard.php?action=sources")
    suspend fun getSources(): Response<ApiResponse<List<SourceCount>>>

    /**
     * Overload of getUsers on dashboard.php with only dealerId and search. Passing role, active,
     * page or limit selects the users.php overload, which returns pages of ManagedUser.
     */
    @GET("dashboard.php?action=users")
    suspend fun getUsers(
        @Query("dealer_id") dealerId: Int? = null,
        @Query("q") search: String? = null
    ): Response<ApiResponse<List<User>>>

    /**
     * Takes no filters and returns a list of AgingBucket.
     */
    @GET("dashboard.php?action=aging")
    suspend fun getAging(): Response<ApiResponse<List<AgingBucket>>>

    /**
     * Defaults to a 30-day window, unlike the report calls, which default to 90.
     */
    @GET("dashboard.php?action=leaderboard")
    suspend fun getLeaderboard(@Query("days") days: Int = 30): Response<ApiResponse<List<LeaderboardEntry>>>

    // ── Profile ──
    @GET("profile.php")
    suspend fun getProfile(): Response<ApiResponse<User>>

    /**
     * PUT with String values only, so any other value type has to be converted to text first.
     */
    @PUT("profile.php")
    suspend fun updateProfile(@Body fields: Map<String, String>): Response<ApiResponse<Unit>>

    /**
     * The password change is a POST to a separate action with a String map body, not part of
     * updateProfile.
     */
    @POST("profile.php?action=password")
    suspend fun changePassword(@Body request: Map<String, String>): Response<ApiResponse<Unit>>

    /**
     * Preferences are sent as a String-to-Boolean map via PUT.
     */
    @PUT("profile.php?action=preferences")
    suspend fun updatePreferences(@Body prefs: Map<String, Boolean>): Response<ApiResponse<Unit>>

    // ── Reports ──
    @GET("reports.php?action=summary")
    suspend fun getReportSummary(
        @Query("days") days: Int = 90,
        @Query("dealer_id") dealerId: Int? = null
    ): Response<ApiResponse<ReportSummary>>

    /**
     * Takes no days window, unlike summary, cost and user activity.
     */
    @GET("reports.php?action=bottleneck")
    suspend fun getBottleneckReport(@Query("dealer_id") dealerId: Int? = null): Response<ApiResponse<List<BottleneckEntry>>>

    /**
     * Combines a 90-day default window with an optional dealer filter; a null dealerId is left out
     * of the URL.
     */
    @GET("reports.php?action=cost")
    suspend fun getCostReport(@Query("days") days: Int = 90, @Query("dealer_id") dealerId: Int? = null): Response<ApiResponse<CostReport>>

    /**
     * Only days is sent, so this report has no dealer filter.
     */
    @GET("reports.php?action=user_activity")
    suspend fun getUserActivityReport(@Query("days") days: Int = 90): Response<ApiResponse<List<UserActivityEntry>>>

    // ── Activity Log ──
    @GET("activity.php")
    suspend fun getActivityLog(
        @Query("category") category: String? = null,
        @Query("dealer_id") dealerId: Int? = null,
        @Query("user_id") userId: Int? = null,
        @Query("q") search: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 30
    ): Response<ApiResponse<PaginatedResponse<ActivityEntry>>>

    // ── Users Management ──
    @GET("users.php")
    suspend fun getUsers(
        @Query("q") search: String? = null,
        @Query("dealer_id") dealerId: Int? = null,
        @Query("role") role: String? = null,
        @Query("active") active: Int? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 50
    ): Response<ApiResponse<PaginatedResponse<ManagedUser>>>

    /**
     * Returns a plain list, not a paged response, so there are no page or limit arguments.
     */
    @GET("users.php?action=pending")
    suspend fun getPendingUsers(): Response<ApiResponse<List<PendingUser>>>

    /**
     * Approve, deny and toggle all send the same String-to-Int map shape and differ only by
     * action.
     */
    @POST("users.php?action=approve")
    suspend fun approveUser(@Body request: Map<String, Int>): Response<ApiResponse<Unit>>

    /**
     * Same body shape as approveUser, sent to the deny action.
     */
    @POST("users.php?action=deny")
    suspend fun denyUser(@Body request: Map<String, Int>): Response<ApiResponse<Unit>>

    /**
     * Same body shape again, sent to the toggle action.
     */
    @POST("users.php?action=toggle")
    suspend fun toggleUser(@Body request: Map<String, Int>): Response<ApiResponse<Unit>>

    @POST("users.php?action=role")
    suspend fun changeUserRole(@Body request: Map<String, @JvmSuppressWildcards Any>): Response<ApiResponse<Unit>>
}
