package backend

// PLACEHOLDER (issue 7): messages.php
fun StubBackend.messages(call: Call) = call.fail("Not served yet")
