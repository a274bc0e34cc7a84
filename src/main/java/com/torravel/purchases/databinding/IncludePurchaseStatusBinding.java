/*
 * Binds include_purchase_status: a LinearLayout root holding two text views, two buttons, a nested
 * LinearLayout and a list view. It is created standalone through inflate, or through bind on an
 * already inflated root; FragmentPurchasesWithSyncBinding takes the bind route on its included
 * view. bind looks up the six IDs in declaration order and returns only when all are found.
 */
package com.torravel.purchases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrofen.barcelona.metrobusrodaliesbicing.R;

/**
 * Binding for include_purchase_status.
 */
public final class IncludePurchaseStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billingIssueTv;

  @NonNull
  public final TextView expirationDate;

  @NonNull
  public final Button manageButton;

  @NonNull
  public final Button statusBenefitsButton;

  /**
   * Held as a LinearLayout, so the layout must declare this ID on a LinearLayout or a subclass,
   * else the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout statusBenefitsClRoot;

  /**
   * A ListView; this class only exposes it and attaches no adapter.
   */
  @NonNull
  public final ListView statusBenefitsList;

  private IncludePurchaseStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billingIssueTv,
      @NonNull TextView expirationDate,
      @NonNull Button manageButton,
      @NonNull Button statusBenefitsButton,
      @NonNull LinearLayout statusBenefitsClRoot,
      @NonNull ListView statusBenefitsList) {
    this.rootView = rootView;
    this.billingIssueTv = billingIssueTv;
    this.expirationDate = expirationDate;
    this.manageButton = manageButton;
    this.statusBenefitsButton = statusBenefitsButton;
    this.statusBenefitsClRoot = statusBenefitsClRoot;
    this.statusBenefitsList = statusBenefitsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePurchaseStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is always this layout's root, even when a parent is
    // given.
    View root = inflater.inflate(R.layout.include_purchase_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePurchaseStatusBinding bind(@NonNull View rootView) {
    int id;
    // Order: billingIssueTv, expirationDate, manageButton, statusBenefitsButton,
    // statusBenefitsClRoot, statusBenefitsList. For example, if only the last is absent, five
    // lookups succeed, id ends as R.id.statusBenefitsList and nothing is constructed.
    missingId: {
      id = R.id.billingIssueTv;
      TextView billingIssueTv = ViewBindings.findChildViewById(rootView, id);
      if (billingIssueTv == null) {
        break missingId;
      }

      id = R.id.expirationDate;
      TextView expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      id = R.id.manageButton;
      Button manageButton = ViewBindings.findChildViewById(rootView, id);
      if (manageButton == null) {
        break missingId;
      }

      id = R.id.statusBenefitsButton;
      Button statusBenefitsButton = ViewBindings.findChildViewById(rootView, id);
      if (statusBenefitsButton == null) {
        break missingId;
      }

      id = R.id.statusBenefitsClRoot;
      LinearLayout statusBenefitsClRoot = ViewBindings.findChildViewById(rootView, id);
      if (statusBenefitsClRoot == null) {
        break missingId;
      }

      id = R.id.statusBenefitsList;
      ListView statusBenefitsList = ViewBindings.findChildViewById(rootView, id);
      if (statusBenefitsList == null) {
        break missingId;
      }

      // The root passed in must itself be a LinearLayout; inside fragment_purchases_with_sync that
      // is the view carrying includedPurchaseStatus.
      return new IncludePurchaseStatusBinding((LinearLayout) rootView, billingIssueTv, expirationDate, manageButton, statusBenefitsButton, statusBenefitsClRoot, statusBenefitsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
