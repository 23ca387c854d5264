package com.meltelin.android.search.adapter
