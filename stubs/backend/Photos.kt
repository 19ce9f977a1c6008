package backend

// PLACEHOLDER (issue 6): photos.php
fun StubBackend.photos(call: Call) = call.fail("Not served yet")
