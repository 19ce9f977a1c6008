package backend

// PLACEHOLDER (issue 4 and 5): the vehicle list and vehicle creation
fun StubBackend.listVehicles(call: Call) = call.fail("Not served yet")
fun StubBackend.createVehicle(call: Call) = call.fail("Not served yet")
