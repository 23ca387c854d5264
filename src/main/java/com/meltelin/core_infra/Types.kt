package com.meltelin.core_infra
