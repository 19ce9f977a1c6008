package backend

// PLACEHOLDER (issue 6): one vehicle by id, and its status, complete, disable, reactivate, PUT and DELETE
fun StubBackend.vehicleById(call: Call) = call.fail("Not served yet")
fun StubBackend.changeVehicle(call: Call) = call.fail("Not served yet")
