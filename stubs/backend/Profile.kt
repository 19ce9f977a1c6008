package backend

// PLACEHOLDER (issue 9): profile.php
fun StubBackend.profile(call: Call) = call.fail("Not served yet")
