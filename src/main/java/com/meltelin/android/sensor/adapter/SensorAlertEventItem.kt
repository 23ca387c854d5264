package com.meltelin.android.sensor.adapter
