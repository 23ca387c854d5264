package com.meltelin.core_infra.feature.api
