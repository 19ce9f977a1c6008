package backend

// PLACEHOLDER (issue 4): dashboard.php
fun StubBackend.dashboard(call: Call) = call.fail("Not served yet")
