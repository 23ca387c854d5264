package com.meltelin.android.timeline
