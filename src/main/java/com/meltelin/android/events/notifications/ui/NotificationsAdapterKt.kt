package com.meltelin.android.events.notifications.ui
