package backend

// PLACEHOLDER (issue 8): notifications.php
fun StubBackend.notifications(call: Call) = call.fail("Not served yet")
