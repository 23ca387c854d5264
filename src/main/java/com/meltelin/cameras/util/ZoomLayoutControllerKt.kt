package com.meltelin.cameras.util
