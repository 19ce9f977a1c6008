/*
 * Wraps the calls of VRTApiService so that HTTP failures, envelopes marked unsuccessful and thrown
 * exceptions all come back as Result.Error carrying the server's message where one exists.
 * Endpoints that return a payload go through safeCall, which also demands non-null data. Endpoints
 * answered with no payload go through safeCallNullable and surface as Result<Unit>. login and
 * logout also drive TokenManager: login stores tokens and user fields only after success, and
 * logout clears them whatever the server answered. Photo upload assembles multipart parts from a
 * file, and deletePhoto alone reports a bare Boolean.
 */
package com.zaltator.app.data.repository

import com.zaltator.app.data.api.TokenManager
import com.zaltator.app.data.api.VRTApiService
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
import com.zaltator.app.data.model.ReportSummary
import com.zaltator.app.data.model.SendMessageRequest
import com.zaltator.app.data.model.SourceCount
import com.zaltator.app.data.model.StatusChangeRequest
import com.zaltator.app.data.model.UnreadCount
import com.zaltator.app.data.model.User
import com.zaltator.app.data.model.UserActivityEntry
import com.zaltator.app.data.model.Vehicle
import com.zaltator.app.data.model.VehiclePhoto
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * One shared instance holds the API service and token store. api is internal, so other code in the
 * module can call the service directly and get raw Retrofit responses without this class's Result
 * wrapping.
 */
@Singleton
class VRTRepository @Inject constructor(
    internal val api: VRTApiService,
    private val tokenManager: TokenManager
) {
    /**
     * Success needs three things together: an HTTP 2xx status, an envelope whose success flag is
     * true, and non-null data. For example, a 200 response with success=true but data=null still
     * becomes an Error.
     */
    private suspend fun <T> safeCall(call: suspend () -> Response<ApiResponse<T>>): Result<T> {
        return try {
            val response = call()
            val body = response.body()
            // Comparing success == true handles a null body or a null flag, and the smart cast on
            // body lets body.data be read without further null checks.
            if (response.isSuccessful && body?.success == true && body.data != null) {
                Result.Success(body.data)
            } else {
                // For non-2xx responses Retrofit leaves body() null, so the message falls back to
                // "Request failed" and errors is null; the server's detail is only passed on when
                // a 2xx envelope reports success=false.
                Result.Error(body?.message ?: "Request failed", body?.errors)
            }
        } catch (e: Exception) {
            // Connection, timeout and parsing failures all end here; an exception with no message
            // becomes "Network error".
            Result.Error(e.message ?: "Network error")
        }
    }

    /**
     * Same checks as safeCall, minus the non-null data requirement. It is used for actions whose
     * envelope carries no payload.
     */
    private suspend fun <T> safeCallNullable(call: suspend () -> Response<ApiResponse<T>>): Result<T> {
        return try {
            val response = call()
            val body = response.body()
            if (response.isSuccessful && body?.success == true) {
                // The unchecked cast lets a missing data field pass through as the success value,
                // so a Result<Unit> caller gets success even when the envelope carries no data.
                @Suppress("UNCHECKED_CAST")
                Result.Success(body.data as T)
            } else {
                Result.Error(body?.message ?: "Request failed", body?.errors)
            }
        } catch (e: Exception) {
            Result.Error(e.message ?: "Network error")
        }
    }

    // Auth
    suspend fun login(email: String, password: String): Result<LoginResponse> {
        val result = safeCall { api.login(LoginRequest(email, password)) }
        // Tokens and user details are persisted only on success, so a failed login leaves any
        // earlier stored session untouched.
        if (result is Result.Success) {
            val data = result.data
            tokenManager.saveTokens(data.accessToken, data.refreshToken)
            // Identity, display name, role and dealership are cached from the login payload here;
            // other code reading TokenManager sees them only after this call.
            tokenManager.saveUser(data.user.id, data.user.fullName, data.user.email, data.user.role, data.user.dealershipId, data.user.dealershipName)
        }
        return result
    }

    suspend fun logout(): Result<Unit> {
        // The session to end travels in the request's credentials, before clearAll below wipes them.
        val result = safeCallNullable { api.logout() }
        // Runs whether or not the server call succeeded, so the local session always ends and the
        // returned result reports only the server side.
        tokenManager.clearAll()
        return result
    }

    suspend fun getMe(): Result<User> = safeCall { api.getMe() }

    // Vehicles
    suspend fun getVehicles(
        show: String = "active",
        status: String? = null,
        dealerId: Int? = null,
        search: String? = null,
        overdue: Boolean = false,
        source: String? = null,
        sort: String = "date_added",
        order: String = "DESC",
        page: Int = 1,
        limit: Int = 20
    ): Result<PaginatedResponse<Vehicle>> = safeCall {
        // The overdue flag is sent as "1" when true and as null otherwise, never as "0".
        api.getVehicles(show, status, dealerId, search, if (overdue) "1" else null, source, sort, order, page, limit)
    }

    suspend fun getVehicle(id: Int): Result<Vehicle> = safeCall { api.getVehicle(id) }

    suspend fun createVehicle(request: CreateVehicleRequest): Result<Vehicle> = safeCall { api.createVehicle(request) }

    /**
     * The field map is forwarded unchanged, so key names must match what the update endpoint
     * expects.
     */
    suspend fun updateVehicle(id: Int, fields: Map<String, Any>): Result<Unit> = safeCallNullable { api.updateVehicle(id, fields) }

    suspend fun changeStatus(vehicleId: Int, statusId: Int): Result<Unit> =
        safeCallNullable { api.changeStatus(StatusChangeRequest(vehicleId, statusId)) }

    suspend fun completeVehicle(vehicleId: Int, finalCost: Double? = null): Result<Unit> =
        safeCallNullable { api.completeVehicle(CompleteRequest(vehicleId, finalCost)) }

    /**
     * The body is a one-entry map keyed "vehicle_id" rather than a typed request class.
     */
    suspend fun disableVehicle(vehicleId: Int): Result<Unit> =
        safeCallNullable { api.disableVehicle(mapOf("vehicle_id" to vehicleId)) }

    suspend fun addNote(vehicleId: Int, note: String): Result<Note> =
        safeCall { api.addNote(AddNoteRequest(vehicleId, note)) }

    suspend fun getNotes(vehicleId: Int, page: Int = 1): Result<PaginatedResponse<Note>> =
        safeCall { api.getNotes(vehicleId, page) }

    // Dashboard
    suspend fun getDashboardStats(dealerId: Int? = null): Result<DashboardStats> = safeCall { api.getDashboardStats(dealerId) }
    suspend fun getAging(): Result<List<AgingBucket>> = safeCall { api.getAging() }
    suspend fun getSources(): Result<List<SourceCount>> = safeCall { api.getSources() }
    suspend fun getLeaderboard(days: Int = 30): Result<List<LeaderboardEntry>> = safeCall { api.getLeaderboard(days) }
    suspend fun getStatuses(dealerId: Int? = null): Result<List<DealershipStatus>> = safeCall { api.getStatuses(dealerId) }
    suspend fun getContacts(): Result<List<Contact>> = safeCall { api.getContacts() }

    // Messages
    suspend fun getConversation(userId: Int, page: Int = 1): Result<PaginatedResponse<Message>> =
        safeCall { api.getConversation(userId, page) }
    suspend fun sendMessage(recipientId: Int, message: String): Result<Message> =
        safeCall { api.sendMessage(SendMessageRequest(recipientId, message)) }
    suspend fun getUnreadMessageCount(): Result<UnreadCount> = safeCall { api.getUnreadMessageCount() }

    // Notifications
    suspend fun getNotifications(page: Int = 1, unreadOnly: Boolean = false): Result<PaginatedResponse<Notification>> =
        safeCall { api.getNotifications(page, unreadOnly = if (unreadOnly) "1" else null) }
    suspend fun getUnreadNotificationCount(): Result<UnreadCount> = safeCall { api.getUnreadNotificationCount() }
    suspend fun markNotificationRead(id: Int): Result<Unit> = safeCallNullable { api.markNotificationRead(id) }
    suspend fun markAllNotificationsRead(): Result<Unit> = safeCallNullable { api.markAllNotificationsRead() }

    // Profile
    suspend fun getProfile(): Result<User> = safeCall { api.getProfile() }
    suspend fun updateProfile(fields: Map<String, String>): Result<Unit> = safeCallNullable { api.updateProfile(fields) }
    /**
     * All three values are forwarded as given. Nothing here checks that newPassword equals
     * confirm.
     */
    suspend fun changePassword(current: String, newPassword: String, confirm: String): Result<Unit> =
        safeCallNullable { api.changePassword(mapOf("current_password" to current, "new_password" to newPassword, "confirm_password" to confirm)) }
    suspend fun updatePreferences(prefs: Map<String, Boolean>): Result<Unit> = safeCallNullable { api.updatePreferences(prefs) }

    // Admin
    suspend fun getManagedUsers(
        search: String? = null, dealerId: Int? = null, role: String? = null,
        active: Int? = null, page: Int = 1
    ): Result<PaginatedResponse<ManagedUser>> = safeCall { api.getUsers(search, dealerId, role, active, page) }

    suspend fun getPendingUsers(): Result<List<PendingUser>> = safeCall { api.getPendingUsers() }
    /**
     * These admin actions each send the target as a "user_id" map entry; changeUserRole adds a
     * "role" entry alongside it.
     */
    suspend fun approveUser(id: Int): Result<Unit> = safeCallNullable { api.approveUser(mapOf("user_id" to id)) }
    suspend fun denyUser(id: Int): Result<Unit> = safeCallNullable { api.denyUser(mapOf("user_id" to id)) }
    suspend fun toggleUser(id: Int): Result<Unit> = safeCallNullable { api.toggleUser(mapOf("user_id" to id)) }
    suspend fun changeUserRole(id: Int, role: String): Result<Unit> = safeCallNullable { api.changeUserRole(mapOf("user_id" to id, "role" to role)) }

    /**
     * Named arguments pin each value to its parameter, so defaults declared on the service for
     * other parameters still apply.
     */
    suspend fun getActivityLog(category: String? = null, dealerId: Int? = null, page: Int = 1): Result<PaginatedResponse<ActivityEntry>> =
        safeCall { api.getActivityLog(category = category, dealerId = dealerId, page = page) }

    // Reports
    suspend fun getReportSummary(days: Int = 90, dealerId: Int? = null): Result<ReportSummary> = safeCall { api.getReportSummary(days, dealerId) }
    suspend fun getBottleneckReport(dealerId: Int? = null): Result<List<BottleneckEntry>> = safeCall { api.getBottleneckReport(dealerId) }
    suspend fun getCostReport(days: Int = 90, dealerId: Int? = null): Result<CostReport> = safeCall { api.getCostReport(days, dealerId) }
    suspend fun getUserActivityReport(days: Int = 90): Result<List<UserActivityEntry>> = safeCall { api.getUserActivityReport(days) }

    // Photos
    suspend fun getVehiclePhotos(vehicleId: Int): Result<PhotoListResponse> = safeCall { api.getVehiclePhotos(vehicleId) }

    /**
     * Uploads a photo file for a vehicle.
     * @param file         The file to upload.
     * @param mimeType     MIME type determined by the caller.
     * @param caption      Optional caption text.
     */
    suspend fun uploadPhoto(
        vehicleId: Int,
        file: File,
        mimeType: String,
        caption: String = ""
    ): Result<VehiclePhoto> = safeCall {
        // The body wraps the file without reading it now; OkHttp reads the file when the request
        // is written, so it must still exist when the call runs.
        val reqBody = file.asRequestBody(mimeType.toMediaType())
        // The file goes in the form field "photo" under its own file name.
        val part = MultipartBody.Part.createFormData("photo", file.name, reqBody)
        // An empty caption is still sent, as an empty text part.
        val capBody = caption.toRequestBody("text/plain".toMediaType())
        // The vehicle id travels as a plain-text form part, not as a path or query value.
        api.uploadPhoto(vehicleId.toString().toRequestBody("text/plain".toMediaType()), part, capBody)
    }

    /**
     * Only the HTTP status counts here, so the envelope's success flag is ignored. Any exception
     * becomes false, and its message is lost.
     */
    suspend fun deletePhoto(photoId: Int): Boolean {
        return try {
            api.deletePhoto(photoId).isSuccessful
        } catch (e: Exception) {
            false
        }
    }
}
