package backend

// PLACEHOLDER (issue 11): activity.php
fun StubBackend.activity(call: Call) = call.fail("Not served yet")
