package backend

/** The vehicle with this id, if the signed-in user's dealerships hold it; else answers the refusal and gives null. */
internal fun StubBackend.reachableVehicle(call: Call, id: Int?): StubVehicle? {
    val v = store.vehicle(id)
    return when {
        v == null -> null.also { call.fail("Vehicle not found") }
        v.dealershipId !in call.me.dealershipIds -> null.also { call.fail("You do not have access to this vehicle") }
        else -> v
    }
}

/** vehicles.php?id=N: the vehicle with its notes and status history. */
fun StubBackend.vehicleById(call: Call) {
    val v = reachableVehicle(call, call.qint("id")) ?: return
    call.ok(store.vehicleJson(v) + mapOf(
        "notes" to store.notes.filter { it.vehicleId == v.id }.sortedByDescending { it.id }.map(store::noteView),
        "history" to store.historyOf(v.id).map(store::historyView),
    ))
}

/** vehicles.php: status, complete, disable, reactivate (POST with vehicle_id), PUT ?id= and DELETE ?id=. */
fun StubBackend.changeVehicle(call: Call) {
    val me = call.me
    val v = reachableVehicle(call, if (call.method == "POST") call.int("vehicle_id") else call.qint("id")) ?: return
    val log = { action: String, detail: String -> store.log(me, "vehicle", action, detail, v.dealershipId, v.id) }
    when {
        call.method == "PUT" -> {
            val changed = mutableListOf<String>()
            for (key in listOf("stock_number", "description", "color", "ro_number", "source", "recon_cost", "target_ready_date")) {
                if (key !in call.json) continue
                val text = call.str(key)?.trim()
                when (key) {
                    "recon_cost" -> v.reconCost = call.double(key) ?: return call.fail("Invalid recon cost", mapOf(key to "Must be a number"))
                    "target_ready_date" -> v.targetReadyDate = text?.ifEmpty { null }
                    "stock_number" -> v.stockNumber = text?.ifEmpty { null } ?: return call.fail("Stock number is required", mapOf(key to "Required"))
                    "description" -> v.description = text.orEmpty()
                    "color" -> v.color = text.orEmpty()
                    "ro_number" -> v.roNumber = text.orEmpty()
                    "source" -> v.source = text.orEmpty()
                }
                changed += key
            }
            if (changed.isEmpty()) return call.fail("No fields to update")
            log("update", "Updated ${v.stockNumber}: ${changed.joinToString()}")
            call.ok(message = "Vehicle updated")
        }
        call.method == "DELETE" -> {
            store.vehicles.remove(v)
            store.notes.removeAll { it.vehicleId == v.id }
            store.history.removeAll { it.vehicleId == v.id }
            store.photos.removeAll { it.vehicleId == v.id }
            log("delete", "Deleted ${v.stockNumber}")
            call.ok(message = "Vehicle deleted")
        }
        call.action == "status" -> {
            val status = store.status(call.int("status_id"))?.takeIf { it.dealershipId == v.dealershipId }
            when {
                !v.isActive -> call.fail("Vehicle is not active")
                status == null -> call.fail("Unknown status", mapOf("status_id" to "Not a status of this dealership"))
                status.id == v.statusId -> call.fail("Vehicle already has this status")
                else -> {
                    val from = store.status(v.statusId)?.label
                    store.history += StubHistory(store.id(), v.id, v.statusId, status.id, me.id)
                    v.statusId = status.id
                    v.statusChangedAt = now()
                    log("status_change", "${v.stockNumber}: $from → ${status.label}")
                    store.notifyDealership(me, v, "status_change", "notify_status_change", "Status changed",
                        "${v.stockNumber} moved from $from to ${status.label}")
                    call.ok(message = "Status updated")
                }
            }
        }
        call.action == "complete" -> {
            if (!v.isActive) return call.fail("Vehicle is not active")
            val cost = call.double("final_cost")
            if (cost != null && cost < 0) return call.fail("Invalid final cost", mapOf("final_cost" to "Must not be negative"))
            v.isActive = false
            v.completedAt = now()
            v.finalCost = cost
            if (cost != null) v.reconCost = cost
            log("complete", "Completed ${v.stockNumber}" + (cost?.let { " at $%.2f".format(it) } ?: ""))
            store.notifyDealership(me, v, "vehicle_complete", "notify_vehicle_complete", "Vehicle completed", "${v.stockNumber} is complete")
            call.ok(message = "Vehicle completed")
        }
        call.action == "disable" -> {
            if (v.disabled) return call.fail("Vehicle is already disabled")
            v.disabled = true
            v.isActive = false
            log("disable", "Disabled ${v.stockNumber}")
            call.ok(message = "Vehicle disabled")
        }
        call.action == "reactivate" -> {
            if (v.isActive) return call.fail("Vehicle is already active")
            v.disabled = false
            v.isActive = true
            v.completedAt = null
            v.finalCost = null
            log("reactivate", "Reactivated ${v.stockNumber}")
            call.ok(message = "Vehicle reactivated")
        }
        else -> call.fail("Unknown action")
    }
}
