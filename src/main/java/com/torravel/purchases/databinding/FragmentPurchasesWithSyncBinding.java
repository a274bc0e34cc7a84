/*
 * Binds fragment_purchases_with_sync, whose FrameLayout root holds three included layouts and a
 * Material linear progress indicator. For each include, bind finds the include's view by ID and
 * hands it to that layout's own binding class. The result nests an offering binding, a
 * purchase-status binding and a shared retry binding. A failure here or inside a nested bind
 * aborts the whole binding with a NullPointerException.
 */
package com.torravel.purchases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;
import com.alrofen.transit.shared.databinding.SharedRetryBinding;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Binding for fragment_purchases_with_sync.
 */
public final class FragmentPurchasesWithSyncBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding whose root is the view carrying the includedOffering ID in this layout.
   */
  @NonNull
  public final IncludePurchasesOfferingBinding includedOffering;

  @NonNull
  public final IncludePurchaseStatusBinding includedPurchaseStatus;

  @NonNull
  public final SharedRetryBinding includedRetry;

  @NonNull
  public final LinearProgressIndicator progressPi;

  private FragmentPurchasesWithSyncBinding(@NonNull FrameLayout rootView,
      @NonNull IncludePurchasesOfferingBinding includedOffering,
      @NonNull IncludePurchaseStatusBinding includedPurchaseStatus,
      @NonNull SharedRetryBinding includedRetry,
      @NonNull LinearProgressIndicator progressPi) {
    this.rootView = rootView;
    this.includedOffering = includedOffering;
    this.includedPurchaseStatus = includedPurchaseStatus;
    this.includedRetry = includedRetry;
    this.progressPi = progressPi;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchasesWithSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_purchases_with_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchasesWithSyncBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includedOffering;
      // The included view is fetched as a plain View and its type is left to the nested bind,
      // which for the offering include requires a LinearLayout.
      View includedOfferingView = ViewBindings.findChildViewById(rootView, id);
      if (includedOfferingView == null) {
        break missingId;
      }
      // This nested bind throws its own exception if one of its views is missing. That message
      // then names an ID looked up by IncludePurchasesOfferingBinding, not one of this layout's
      // include IDs.
      IncludePurchasesOfferingBinding includedOffering = IncludePurchasesOfferingBinding.bind(includedOfferingView);

      id = R.id.includedPurchaseStatus;
      View includedPurchaseStatusView = ViewBindings.findChildViewById(rootView, id);
      if (includedPurchaseStatusView == null) {
        break missingId;
      }
      IncludePurchaseStatusBinding includedPurchaseStatus = IncludePurchaseStatusBinding.bind(includedPurchaseStatusView);

      // By this point two nested bindings exist; a missing includedRetry view discards them, and
      // the message names the includedRetry resource.
      id = R.id.includedRetry;
      View includedRetryView = ViewBindings.findChildViewById(rootView, id);
      if (includedRetryView == null) {
        break missingId;
      }
      SharedRetryBinding includedRetry = SharedRetryBinding.bind(includedRetryView);

      id = R.id.progressPi;
      LinearProgressIndicator progressPi = ViewBindings.findChildViewById(rootView, id);
      if (progressPi == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new FragmentPurchasesWithSyncBinding((FrameLayout) rootView, includedOffering, includedPurchaseStatus, includedRetry, progressPi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
