package com.meltelin.common.persist
