package com.zaltator.app

import org.junit.Test

/** The app opens on Login, or on the Dashboard when a session is saved. */
class StartTest : AppTest() {
    @Test fun opensOnLoginWithoutASession() {
        launch()
        waitFor("Sign In")
        screenshot("start")
    }

    @Test fun opensOnDashboardWithASavedSession() {
        login()
        launch()
        waitFor("Dashboard")
    }
}
