package backend

// PLACEHOLDER (issue 6): notes.php
fun StubBackend.notes(call: Call) = call.fail("Not served yet")
