package com.meltelin.common.util
