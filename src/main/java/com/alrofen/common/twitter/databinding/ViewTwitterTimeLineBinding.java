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
 * Binding for view_twitter_time_line, a merge layout bound on the view it was inflated into: b is the
 * progress bar, c the retry button, d the status text and e the WebView.
 */
public final class ViewTwitterTimeLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar b;

  @NonNull
  public final Button c;

  @NonNull
  public final TextView d;

  @NonNull
  public final WebView e;

  private ViewTwitterTimeLineBinding(@NonNull View rootView, @NonNull ProgressBar b,
      @NonNull Button c, @NonNull TextView d, @NonNull WebView e) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwitterTimeLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeLineProgress;
      ProgressBar b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.timeLineRetryBt;
      Button c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.timeLineStatusTv;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.timeLineWebView;
      WebView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      return new ViewTwitterTimeLineBinding(rootView, b, c, d, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
