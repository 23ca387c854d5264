package com.meltelin.common.superuser

/**
 * Tag for log lines about admin settings in this package.
 */
private const val LOG_TAG = "AdminSettings"

/*
To communicate between [AdminUi]s, different instances of [AdminSettingsAction] are emitted from
[AdminSettingsManager]. Developers can observe these actions by calling
`AdminSettingsManager.observe(owner, Action::class) {}`.
 */
