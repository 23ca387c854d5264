package com.meltelin.android.search
