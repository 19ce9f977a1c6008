package backend

// PLACEHOLDER (issue 11): users.php
fun StubBackend.users(call: Call) = call.fail("Not served yet")
