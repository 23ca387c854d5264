package com.meltelin.common.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Base activity of the apps.
 */
abstract class AbsAppCompatActivity : AppCompatActivity()
