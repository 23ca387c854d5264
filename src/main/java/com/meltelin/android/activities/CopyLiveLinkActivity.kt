/*
 * Copies shared text to the clipboard through a brief, invisible stop. getLabeledIntent builds a
 * chooser entry that launches this activity with the text as an extra. onCreate reads that extra,
 * copies it, shows a toast and finishes at once.
 */
package com.meltelin.android.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.meltelin.android.R
import com.meltelin.android.widget.VKActivity

class CopyLiveLinkActivity : VKActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This key string is the value of Intent.EXTRA_TEXT, so it reads the text that
		// getLabeledIntent puts in.
		val dataStr : String? = intent?.extras?.getString("android.intent.extra.TEXT")
		if (dataStr != null) {
			val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			val clip = ClipData.newPlainText("live-link", dataStr)
			clipboard.setPrimaryClip(clip)
			Toast.makeText(this, R.string.live_link_copied, Toast.LENGTH_SHORT).show()
		} else {
			Log.w("CopyLink", "Unable to copy live link - data was null")
		}

		// Runs in both branches, so the activity never stays on screen.
		finish()
	}

	companion object {

		fun getLabeledIntent(ctx: Context, text: String): Intent {
			val intent = Intent(ctx, CopyLiveLinkActivity::class.java)
			intent.putExtra(Intent.EXTRA_TEXT, text)
			// The label and icon resource ids are resolved against the "com.meltelin.android"
			// package when the chooser shows this entry.
			return LabeledIntent(intent, "com.meltelin.android", R.string.copy_link, R.drawable.ic_copy_blue)
		}
	}
}
