package com.meltelin.android.widget.picker
