package com.meltelin.core_ui.recycler.groupie
