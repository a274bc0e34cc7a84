/*
 * Looks up the four time-line views under a view that already contains them and returns them in
 * one holder. There is no inflate method, so the caller inflates the layout first and passes the
 * resulting parent to bind. The root is kept as a plain View and never cast, so any container
 * holding the four IDs works.
 */
package com.alrofen.common.twitter.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;

/**
 * Binding for view_twitter_time_line, a merge layout bound on the view it was inflated into:
 * timeLineProgress is the progress bar, timeLineRetryBt the retry button, timeLineStatusTv the status
 * text and timeLineWebView the WebView.
 */
public final class ViewTwitterTimeLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar timeLineProgress;

  @NonNull
  public final Button timeLineRetryBt;

  @NonNull
  public final TextView timeLineStatusTv;

  @NonNull
  public final WebView timeLineWebView;

  private ViewTwitterTimeLineBinding(@NonNull View rootView, @NonNull ProgressBar timeLineProgress,
      @NonNull Button timeLineRetryBt, @NonNull TextView timeLineStatusTv, @NonNull WebView timeLineWebView) {
    this.rootView = rootView;
    this.timeLineProgress = timeLineProgress;
    this.timeLineRetryBt = timeLineRetryBt;
    this.timeLineStatusTv = timeLineStatusTv;
    this.timeLineWebView = timeLineWebView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwitterTimeLineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run progress, retry, status, then WebView. The first null breaks out with id naming
    // that view, and later views are not searched.
    missingId: {
      id = R.id.timeLineProgress;
      ProgressBar timeLineProgress = ViewBindings.findChildViewById(rootView, id);
      if (timeLineProgress == null) {
        break missingId;
      }

      id = R.id.timeLineRetryBt;
      Button timeLineRetryBt = ViewBindings.findChildViewById(rootView, id);
      if (timeLineRetryBt == null) {
        break missingId;
      }

      id = R.id.timeLineStatusTv;
      TextView timeLineStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (timeLineStatusTv == null) {
        break missingId;
      }

      id = R.id.timeLineWebView;
      WebView timeLineWebView = ViewBindings.findChildViewById(rootView, id);
      if (timeLineWebView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is what lets the @NonNull
      // fields hold.
      return new ViewTwitterTimeLineBinding(rootView, timeLineProgress, timeLineRetryBt, timeLineStatusTv, timeLineWebView);
    }
    // The missing ID is resolved to its resource name, so the NullPointerException message
    // identifies the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
