package backend

// PLACEHOLDER (issue 10): reports.php
fun StubBackend.reports(call: Call) = call.fail("Not served yet")
