package com.meltelin.android.camera.people.adapter
