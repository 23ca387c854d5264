package com.meltelin.android;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;

/**
 * The app's entry point to Glide, in the form of Glide's generated API: the request managers it
 * hands out are {@link GlideRequests}, built by the app's {@link MeltelinGlideModule}.
 */
public final class GlideApp {
  private GlideApp() {
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
