package com.meltelin.cameras.media.sources
