package com.meltelin.cameras.playback
