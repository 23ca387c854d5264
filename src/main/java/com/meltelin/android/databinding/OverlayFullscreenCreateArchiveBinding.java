/*
 * Binds the overlay_fullscreen_create_archive layout, whose root is a MotionLayout. Its children
 * are two background views, seven Guidelines, three ImageButtons, two TextViews and two
 * ArchiveTimeInfoText views. inflate builds the tree and calls bind, which checks the views one by
 * one. bind casts the root to MotionLayout, finds each child by id and casts it to its field type,
 * then passes all of them to the private constructor. The root appears twice, as rootView and as
 * archiveFullscreenArchiveOverlay. The first child that is not found aborts the bind with a
 * NullPointerException that names that id.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;
import com.meltelin.android.timeline.ArchiveTimeInfoText;

public final class OverlayFullscreenCreateArchiveBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as MotionLayout, so callers get the root without a cast.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * Holds the same object as rootView; bind fills it from the root itself, not from a lookup.
   */
  @NonNull
  public final MotionLayout archiveFullscreenArchiveOverlay;

  /**
   * Plain View, so the layout may use any view class under archive_timeline_background_end.
   */
  @NonNull
  public final View archiveTimelineBackgroundEnd;

  @NonNull
  public final View archiveTimelineBackgroundStart;

  /**
   * Guideline fields are looked up and cast like the other views, so each guideline id must be
   * present in the layout or bind fails.
   */
  @NonNull
  public final Guideline archiveTimelineGuideline;

  @NonNull
  public final Guideline archiveTimelineGuidelineLandscapeEnd;

  @NonNull
  public final Guideline archiveTimelineGuidelineLandscapeStart;

  @NonNull
  public final Guideline buttonsGuidelineLandscape;

  @NonNull
  public final Guideline buttonsGuidelinePortrait;

  @NonNull
  public final ImageButton doneBtn;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView durationTitle;

  @NonNull
  public final Guideline endGuideline;

  /**
   * An app-defined view type; the layout's end_time view must be this class, or the cast in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final ArchiveTimeInfoText endTime;

  @NonNull
  public final Guideline playerGuideline;

  @NonNull
  public final ImageButton setEndBtn;

  @NonNull
  public final ImageButton setStartBtn;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ArchiveTimeInfoText startTime;

  /**
   * Private so that only bind can build an instance, and bind does so only after all seventeen
   * lookups succeed. Each argument is stored unchanged.
   */
  private OverlayFullscreenCreateArchiveBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout archiveFullscreenArchiveOverlay,
      @NonNull View archiveTimelineBackgroundEnd, @NonNull View archiveTimelineBackgroundStart,
      @NonNull Guideline archiveTimelineGuideline,
      @NonNull Guideline archiveTimelineGuidelineLandscapeEnd,
      @NonNull Guideline archiveTimelineGuidelineLandscapeStart,
      @NonNull Guideline buttonsGuidelineLandscape, @NonNull Guideline buttonsGuidelinePortrait,
      @NonNull ImageButton doneBtn, @NonNull TextView duration, @NonNull TextView durationTitle,
      @NonNull Guideline endGuideline, @NonNull ArchiveTimeInfoText endTime,
      @NonNull Guideline playerGuideline, @NonNull ImageButton setEndBtn,
      @NonNull ImageButton setStartBtn, @NonNull Guideline startGuideline,
      @NonNull ArchiveTimeInfoText startTime) {
    this.rootView = rootView;
    this.archiveFullscreenArchiveOverlay = archiveFullscreenArchiveOverlay;
    this.archiveTimelineBackgroundEnd = archiveTimelineBackgroundEnd;
    this.archiveTimelineBackgroundStart = archiveTimelineBackgroundStart;
    this.archiveTimelineGuideline = archiveTimelineGuideline;
    this.archiveTimelineGuidelineLandscapeEnd = archiveTimelineGuidelineLandscapeEnd;
    this.archiveTimelineGuidelineLandscapeStart = archiveTimelineGuidelineLandscapeStart;
    this.buttonsGuidelineLandscape = buttonsGuidelineLandscape;
    this.buttonsGuidelinePortrait = buttonsGuidelinePortrait;
    this.doneBtn = doneBtn;
    this.duration = duration;
    this.durationTitle = durationTitle;
    this.endGuideline = endGuideline;
    this.endTime = endTime;
    this.playerGuideline = playerGuideline;
    this.setEndBtn = setEndBtn;
    this.setStartBtn = setStartBtn;
    this.startGuideline = startGuideline;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayFullscreenCreateArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root has no parent layout params until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayFullscreenCreateArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the value returned is the MotionLayout root itself; with true it
    // would be the parent, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.overlay_fullscreen_create_archive, parent, false);
    // When true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayFullscreenCreateArchiveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Taken from the root itself with no lookup and no null check. The cast throws a
      // ClassCastException if the root is not a MotionLayout, and because id has not been set yet
      // at this point, no missing-id message is possible.
      MotionLayout archiveFullscreenArchiveOverlay = (MotionLayout) rootView;

      // From here, each lookup sets id before calling findViewById, so a break always leaves the
      // id that failed. If done_btn is absent, the seven views before it are found, id becomes
      // R.id.done_btn, and that name is reported.
      id = R.id.archive_timeline_background_end;
      View archiveTimelineBackgroundEnd = rootView.findViewById(id);
      if (archiveTimelineBackgroundEnd == null) {
        break missingId;
      }

      id = R.id.archive_timeline_background_start;
      View archiveTimelineBackgroundStart = rootView.findViewById(id);
      if (archiveTimelineBackgroundStart == null) {
        break missingId;
      }

      id = R.id.archive_timeline_guideline;
      // A view found under this id but of another class fails the cast with a ClassCastException,
      // before the null check runs.
      Guideline archiveTimelineGuideline = (Guideline) rootView.findViewById(id);
      if (archiveTimelineGuideline == null) {
        break missingId;
      }

      id = R.id.archive_timeline_guideline_landscape_end;
      Guideline archiveTimelineGuidelineLandscapeEnd = (Guideline) rootView.findViewById(id);
      if (archiveTimelineGuidelineLandscapeEnd == null) {
        break missingId;
      }

      id = R.id.archive_timeline_guideline_landscape_start;
      Guideline archiveTimelineGuidelineLandscapeStart = (Guideline) rootView.findViewById(id);
      if (archiveTimelineGuidelineLandscapeStart == null) {
        break missingId;
      }

      id = R.id.buttons_guideline_landscape;
      Guideline buttonsGuidelineLandscape = (Guideline) rootView.findViewById(id);
      if (buttonsGuidelineLandscape == null) {
        break missingId;
      }

      id = R.id.buttons_guideline_portrait;
      Guideline buttonsGuidelinePortrait = (Guideline) rootView.findViewById(id);
      if (buttonsGuidelinePortrait == null) {
        break missingId;
      }

      id = R.id.done_btn;
      ImageButton doneBtn = (ImageButton) rootView.findViewById(id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = (TextView) rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_title;
      TextView durationTitle = (TextView) rootView.findViewById(id);
      if (durationTitle == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.end_time;
      // Both ArchiveTimeInfoText lookups depend on the layout using that exact class or a
      // subclass.
      ArchiveTimeInfoText endTime = (ArchiveTimeInfoText) rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.player_guideline;
      Guideline playerGuideline = (Guideline) rootView.findViewById(id);
      if (playerGuideline == null) {
        break missingId;
      }

      id = R.id.set_end_btn;
      ImageButton setEndBtn = (ImageButton) rootView.findViewById(id);
      if (setEndBtn == null) {
        break missingId;
      }

      id = R.id.set_start_btn;
      ImageButton setStartBtn = (ImageButton) rootView.findViewById(id);
      if (setStartBtn == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.start_time;
      // start_time is the last check, so only a fully populated layout gets past this point to the
      // constructor.
      ArchiveTimeInfoText startTime = (ArchiveTimeInfoText) rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      // rootView is cast again here and also passed as archiveFullscreenArchiveOverlay, so both
      // constructor arguments refer to the same MotionLayout.
      return new OverlayFullscreenCreateArchiveBinding((MotionLayout) rootView,
          archiveFullscreenArchiveOverlay, archiveTimelineBackgroundEnd,
          archiveTimelineBackgroundStart, archiveTimelineGuideline,
          archiveTimelineGuidelineLandscapeEnd, archiveTimelineGuidelineLandscapeStart,
          buttonsGuidelineLandscape, buttonsGuidelinePortrait, doneBtn, duration, durationTitle,
          endGuideline, endTime, playerGuideline, setEndBtn, setStartBtn, startGuideline,
          startTime);
    }
    // Reached only by a break inside the block, so id always names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
