package backend

const val MAX_PHOTOS = 10

internal fun StubBackend.photoView(p: StubPhoto) = linkedMapOf<String, Any?>(
    "id" to p.id, "vehicle_id" to p.vehicleId,
    "url" to "${baseUrl}photos.php?action=file&id=${p.id}", "thumb_url" to "${baseUrl}photos.php?action=file&id=${p.id}&size=thumb",
    "original_name" to p.originalName, "file_size" to p.bytes.size, "mime_type" to p.mimeType, "caption" to p.caption,
    "sort_order" to store.photos.filter { it.vehicleId == p.vehicleId }.indexOf(p), "uploaded_by" to p.uploadedBy,
    "uploaded_by_name" to store.user(p.uploadedBy)?.fullName, "created_at" to p.createdAt,
)

/** photos.php: list, multipart upload, action=delete, action=file (the bytes; no token needed). */
fun StubBackend.photos(call: Call) {
    when {
        call.action == "file" -> {
            val p = store.photos.firstOrNull { it.id == call.qint("id") }
                ?: return call.send(404, mapOf("success" to false, "message" to "Photo not found"))
            call.sendBytes(200, p.mimeType, p.bytes)
        }
        call.action == "delete" -> {
            val p = store.photos.firstOrNull { it.id == call.qint("photo_id") } ?: return call.fail("Photo not found")
            val v = reachableVehicle(call, p.vehicleId) ?: return
            store.photos.remove(p)
            store.log(call.me, "photo", "delete", "Deleted a photo of ${v.stockNumber}", v.dealershipId, v.id)
            call.ok(message = "Photo deleted")
        }
        call.method == "GET" -> {
            val v = reachableVehicle(call, call.qint("vehicle_id")) ?: return
            val list = store.photos.filter { it.vehicleId == v.id }
            call.ok(mapOf("photos" to list.map(::photoView), "count" to list.size, "max_allowed" to MAX_PHOTOS))
        }
        call.method == "POST" -> {
            val v = reachableVehicle(call, call.parts.firstOrNull { it.name == "vehicle_id" }?.text?.trim()?.toIntOrNull()) ?: return
            val file = call.parts.firstOrNull { it.name == "photo" && it.filename != null && it.bytes.isNotEmpty() }
                ?: return call.fail("No photo uploaded", mapOf("photo" to "Required"))
            if (store.photos.count { it.vehicleId == v.id } >= MAX_PHOTOS) return call.fail("At most $MAX_PHOTOS photos per vehicle")
            val photo = StubPhoto(store.id(), v.id, file.bytes, file.contentType ?: "application/octet-stream", file.filename.orEmpty(),
                call.parts.firstOrNull { it.name == "caption" }?.text.orEmpty(), call.me.id)
            store.photos += photo
            store.log(call.me, "photo", "upload", "Added a photo to ${v.stockNumber}", v.dealershipId, v.id)
            call.ok(photoView(photo), "Photo uploaded")
        }
        else -> call.fail("Unknown action")
    }
}
