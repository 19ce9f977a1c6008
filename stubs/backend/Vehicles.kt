package backend

/** vehicles.php: the list and creation (VehicleList.kt), one vehicle and its changes (VehicleChanges.kt). */
fun StubBackend.vehicles(call: Call) {
    when {
        call.method == "GET" && call.query["id"] != null -> vehicleById(call)
        call.method == "GET" -> listVehicles(call)
        call.method == "POST" && call.action == null -> createVehicle(call)
        else -> changeVehicle(call)
    }
}
