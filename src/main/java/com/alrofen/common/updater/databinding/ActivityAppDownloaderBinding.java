/*
 * Binds the progress bar and toolbar of activity_app_downloader to its LinearLayout root. Either
 * inflate overload ends in bind, which finds both views by ID in order and throws a
 * NullPointerException naming the first one missing.
 */
package com.alrofen.common.updater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;

/**
 * Binding for activity_app_downloader: downloadProgress is the download progress bar,
 * downloaderToolbar the toolbar.
 */
public final class ActivityAppDownloaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final Toolbar downloaderToolbar;

  private ActivityAppDownloaderBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar downloadProgress,
      @NonNull Toolbar downloaderToolbar) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.downloaderToolbar = downloaderToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the root is returned detached and gets no
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching afterwards keeps the returned view as the
    // layout's own root. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_app_downloader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppDownloaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.downloadProgress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.downloaderToolbar;
      // The result is assigned as the AndroidX Toolbar, so a view of another class under this ID
      // throws ClassCastException at this line.
      Toolbar downloaderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (downloaderToolbar == null) {
        break missingId;
      }

      // Requires a LinearLayout root; the cast throws ClassCastException otherwise.
      return new ActivityAppDownloaderBinding((LinearLayout) rootView, downloadProgress, downloaderToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
