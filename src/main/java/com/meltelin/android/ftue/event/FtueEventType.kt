package com.meltelin.android.ftue.event

/**
 * FTUE Events
 */
enum class FtueEventType {
    /**
     * App init is complete
     */
    COMPLETE,

    /**
     * Failed to initialize app
     */
    APP_INIT_FAILED,

    /**
     * App initializing
     */
    APP_INIT_RELOAD,

    /**
     * Welcome Screen
     */
    WELCOME,

    /**
     * Create Org
     */
    CREATE_ORG,

    /**
     * Start org trial
     */
    START_TRIAL,

    /**
     * Log the user out
     */
    LOG_OUT
}
