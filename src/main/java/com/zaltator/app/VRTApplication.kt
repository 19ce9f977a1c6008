package com.zaltator.app

/** The application; its Hilt base class builds and holds the app's component. */
class VRTApplication : Hilt_VRTApplication()
