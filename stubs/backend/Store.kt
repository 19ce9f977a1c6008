package backend

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID

val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

fun now(): String = LocalDateTime.now().format(TIME)
fun daysAgo(days: Long): String = LocalDateTime.now().minusDays(days).format(TIME)
fun parseTime(s: String): LocalDateTime = LocalDateTime.parse(s, TIME)
/** Whole days from `from` to `to` (now when null). */
fun daysBetween(from: String, to: String? = null): Int =
    ChronoUnit.DAYS.between(parseTime(from), to?.let(::parseTime) ?: LocalDateTime.now()).toInt()
fun today(): String = LocalDate.now().toString()
/** The average rounded to one decimal, 0 for none. */
fun List<Double>.averageToTenth(): Double = if (isEmpty()) 0.0 else Math.round(average() * 10) / 10.0

class StubDealership(val id: Int, val name: String, val totalSpots: Int)

class StubUser(
    val id: Int, var fullName: String, val email: String, var password: String,
    var phone: String, var position: String, var role: String,
    var dealershipIds: List<Int>,
    var isActive: Boolean = true,
    var pending: Boolean = false,
    val preferences: MutableMap<String, Boolean> = linkedMapOf(
        "email_alerts" to true, "vehicle_alerts" to true, "approval_alerts" to false,
        "notify_status_change" to true, "notify_vehicle_complete" to true, "notify_notes" to true,
        "notify_feature_updates" to true,
    ),
    val createdAt: String = daysAgo(200),
    var lastLogin: String? = null,
) {
    val dealershipId: Int get() = dealershipIds.first()
}

class StubStatus(val id: Int, val dealershipId: Int, val statusCode: Int, val label: String, val color: String, val sortOrder: Int)

class StubVehicle(
    val id: Int, val dealershipId: Int, var stockNumber: String, var description: String, var color: String,
    var roNumber: String, var statusId: Int, var source: String, var reconCost: Double, var targetReadyDate: String?,
    val addedBy: Int, val dateAdded: String, var statusChangedAt: String = dateAdded,
    var isActive: Boolean = true, var completedAt: String? = null, var finalCost: Double? = null,
    var disabled: Boolean = false,
) {
    /** Still in recon and past its target date. */
    val isOverdue: Boolean get() = isActive && targetReadyDate?.let { it < today() } == true
}

class StubNote(val id: Int, val vehicleId: Int, val authorId: Int, val note: String, val createdAt: String = now())
class StubHistory(val id: Int, val vehicleId: Int, val fromStatusId: Int?, val toStatusId: Int, val changedBy: Int, val changedAt: String = now())
class StubPhoto(val id: Int, val vehicleId: Int, val bytes: ByteArray, val mimeType: String, val originalName: String,
                val caption: String, val uploadedBy: Int, val createdAt: String = now())
class StubMessage(val id: Int, val senderId: Int, val recipientId: Int, val message: String, var isRead: Boolean = false, val createdAt: String = now())
class StubNotification(val id: Int, val userId: Int, val type: String, val title: String, val message: String,
                       val vehicleId: Int?, var isRead: Boolean = false, val createdAt: String = now())
class StubActivity(val id: Int, val userId: Int?, val category: String, val action: String, val detail: String,
                   val dealershipId: Int?, val vehicleId: Int?, val createdAt: String = now())

class Session(val userId: Int, val accessToken: String, val refreshToken: String, val accessExpiresAt: Long)

/** The backend's data, seeded with two dealerships, their statuses, users of each role and vehicles. */
class Store {
    private var nextId = 1000
    fun id() = nextId++

    val dealerships = mutableListOf(StubDealership(1, "Northside Motors", 60), StubDealership(2, "Lakeside Auto", 40))
    val users = mutableListOf(
        StubUser(1, "Ada Admin", "admin@vrt.test", "admin123", "555-0101", "General Manager", "admin", listOf(1, 2)),
        StubUser(2, "Lee Manager", "manager@vrt.test", "manager123", "555-0102", "Recon Manager", "level2", listOf(1)),
        StubUser(3, "Sam Tech", "tech@vrt.test", "tech123", "555-0103", "Technician", "level1", listOf(1)),
        StubUser(4, "Kim Lake", "lake@vrt.test", "lake123", "555-0104", "Porter", "level1", listOf(2)),
        StubUser(5, "Pat Pending", "pending@vrt.test", "pending123", "555-0105", "Detailer", "level1", listOf(1), pending = true),
        StubUser(6, "Dee Newhire", "newhire@vrt.test", "newhire123", "555-0106", "Porter", "level1", listOf(1), pending = true),
    )
    val statuses = mutableListOf<StubStatus>().apply {
        val names = listOf("Arrived" to "slate", "Mechanical" to "blue", "Body Shop" to "amber", "Detail" to "purple", "Photos" to "teal", "Frontline Ready" to "green")
        for (d in listOf(1, 2)) names.forEachIndexed { i, (label, color) -> add(StubStatus(d * 10 + i + 1, d, i + 1, label, color, i + 1)) }
    }
    val vehicles = mutableListOf(
        StubVehicle(1, 1, "N1001", "2019 Honda Civic", "Blue", "RO-501", 11, "Trade-In", 450.0, null, 2, daysAgo(3)),
        StubVehicle(2, 1, "N1002", "2020 Ford F-150", "Black", "RO-502", 12, "Auction", 1250.0, LocalDate.now().minusDays(2).toString(), 2, daysAgo(12)),
        StubVehicle(3, 1, "N1003", "2018 Toyota Camry", "White", "RO-503", 14, "Lease Return", 800.0, null, 3, daysAgo(45)),
        StubVehicle(4, 1, "N1004", "2017 Jeep Wrangler", "Red", "RO-504", 13, "Trade-In", 2100.0, null, 1, daysAgo(95)),
        StubVehicle(5, 2, "L2001", "2021 Subaru Outback", "Green", "RO-601", 21, "Street Purchase", 300.0, null, 4, daysAgo(5)),
        StubVehicle(6, 2, "L2002", "2016 Chevy Malibu", "Silver", "RO-602", 23, "Auction", 950.0, null, 1, daysAgo(70)),
    )
    val notes = mutableListOf<StubNote>()
    val history = mutableListOf<StubHistory>().apply { vehicles.forEach { add(StubHistory(it.id, it.id, null, it.statusId, it.addedBy, it.dateAdded)) } }
    val photos = mutableListOf<StubPhoto>()
    val messages = mutableListOf<StubMessage>()
    val notifications = mutableListOf<StubNotification>()
    val activities = mutableListOf<StubActivity>()
    val sessions = mutableListOf<Session>()

    fun user(id: Int?) = users.firstOrNull { it.id == id }
    fun dealership(id: Int?) = dealerships.firstOrNull { it.id == id }
    fun status(id: Int?) = statuses.firstOrNull { it.id == id }
    fun vehicle(id: Int?) = vehicles.firstOrNull { it.id == id }

    // ── Sessions ──
    fun newSession(user: StubUser, ttlMillis: Long): Session =
        Session(user.id, UUID.randomUUID().toString(), UUID.randomUUID().toString(), System.currentTimeMillis() + ttlMillis).also { sessions += it }

    @Synchronized
    fun userForAccessToken(token: String?, at: Long): StubUser? =
        sessions.firstOrNull { it.accessToken == token && it.accessExpiresAt > at }?.let { user(it.userId) }?.takeIf { it.isActive }

    // ── Records that several endpoints write ──
    fun log(user: StubUser?, category: String, action: String, detail: String, dealershipId: Int? = user?.dealershipId, vehicleId: Int? = null) {
        activities += StubActivity(id(), user?.id, category, action, detail, dealershipId, vehicleId)
    }

    /** Tells the other active users of a dealership about a vehicle, as their preference for `pref` allows. */
    fun notifyDealership(actor: StubUser, vehicle: StubVehicle, type: String, pref: String, title: String, message: String) {
        users.filter { it.id != actor.id && it.isActive && !it.pending && vehicle.dealershipId in it.dealershipIds && it.preferences[pref] != false }
            .forEach { notifications += StubNotification(id(), it.id, type, title, message, vehicle.id) }
    }

    // ── JSON views shared by several endpoints ──
    fun userJson(u: StubUser) = linkedMapOf<String, Any?>(
        "id" to u.id, "full_name" to u.fullName, "email" to u.email, "phone" to u.phone, "position" to u.position,
        "role" to u.role, "dealership_id" to u.dealershipId, "dealership_name" to dealership(u.dealershipId)?.name,
        "dealerships" to u.dealershipIds.mapNotNull(::dealership).map { mapOf("id" to it.id, "name" to it.name) },
        "preferences" to u.preferences, "created_at" to u.createdAt,
    )

    fun vehicleJson(v: StubVehicle) = linkedMapOf<String, Any?>(
        "id" to v.id, "stock_number" to v.stockNumber, "description" to v.description, "color" to v.color,
        "ro_number" to v.roNumber, "status" to status(v.statusId)?.color, "status_label" to status(v.statusId)?.label,
        "status_id" to v.statusId, "source" to v.source, "recon_cost" to v.reconCost, "is_active" to v.isActive,
        "dealership_id" to v.dealershipId, "dealership_name" to dealership(v.dealershipId)?.name,
        "added_by" to v.addedBy, "added_by_name" to user(v.addedBy)?.fullName, "target_ready_date" to v.targetReadyDate,
        "date_added" to v.dateAdded, "status_changed_at" to v.statusChangedAt,
        "days_in_recon" to daysBetween(v.dateAdded, v.completedAt),
        "is_overdue" to v.isOverdue,
    )

    /** A page of items in the PaginatedResponse shape. */
    fun <T> page(all: List<T>, page: Int, limit: Int, view: (T) -> Any?) = linkedMapOf<String, Any?>(
        "items" to all.drop((page - 1).coerceAtLeast(0) * limit).take(limit).map(view),
        "total" to all.size, "page" to page, "pages" to maxOf(1, (all.size + limit - 1) / limit), "limit" to limit,
    )
}
