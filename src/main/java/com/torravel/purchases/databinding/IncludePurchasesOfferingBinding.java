/*
 * Binds include_purchases_offering: seventeen child views under a LinearLayout root, mixing
 * buttons, list views, nested LinearLayouts and text views. inflate produces the tree detached,
 * attaches it when asked and calls bind, while FragmentPurchasesWithSyncBinding calls bind
 * directly on its included view. bind checks the IDs in alphabetical order of field name and
 * builds the holder only once every one is found. A single missing view therefore leaves no
 * binding at all, and the exception reports that view's resource name.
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
 * Binding for include_purchases_offering.
 */
public final class IncludePurchasesOfferingBinding implements ViewBinding {
  /**
   * Typed LinearLayout, which the cast in bind enforces on the view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button benefitsButton;

  /**
   * benefitsClRoot and benefitsProviderClRoot are LinearLayouts exposed as containers rather than
   * leaf widgets, so callers get the whole group of children under them.
   */
  @NonNull
  public final LinearLayout benefitsClRoot;

  /**
   * benefitsList and providersList are ListViews; this class attaches no adapter to either.
   */
  @NonNull
  public final ListView benefitsList;

  @NonNull
  public final LinearLayout benefitsProviderClRoot;

  /**
   * firstOffering and secondOffering are LinearLayouts but thirdOffering is a Button, so code
   * treating the three alike can only use View members.
   */
  @NonNull
  public final LinearLayout firstOffering;

  @NonNull
  public final TextView monthlyMonths;

  @NonNull
  public final TextView monthlyPeriod;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView monthlyTitle;

  @NonNull
  public final TextView offeringPrice;

  @NonNull
  public final TextView offeringTitle;

  @NonNull
  public final Button providersButton;

  @NonNull
  public final ListView providersList;

  @NonNull
  public final TextView renewalDate;

  @NonNull
  public final TextView savingsText;

  @NonNull
  public final LinearLayout secondOffering;

  /**
   * Declared as Button; a layout placing another widget under thirdOffering makes bind throw
   * ClassCastException at its lookup.
   */
  @NonNull
  public final Button thirdOffering;

  /**
   * Parameter order matches the field order and the bind lookup order. bind passes the views
   * positionally, so reordering either side silently swaps same-typed views.
   */
  private IncludePurchasesOfferingBinding(@NonNull LinearLayout rootView,
      @NonNull Button benefitsButton,
      @NonNull LinearLayout benefitsClRoot,
      @NonNull ListView benefitsList,
      @NonNull LinearLayout benefitsProviderClRoot,
      @NonNull LinearLayout firstOffering,
      @NonNull TextView monthlyMonths,
      @NonNull TextView monthlyPeriod,
      @NonNull TextView monthlyPrice,
      @NonNull TextView monthlyTitle,
      @NonNull TextView offeringPrice,
      @NonNull TextView offeringTitle,
      @NonNull Button providersButton,
      @NonNull ListView providersList,
      @NonNull TextView renewalDate,
      @NonNull TextView savingsText,
      @NonNull LinearLayout secondOffering,
      @NonNull Button thirdOffering) {
    this.rootView = rootView;
    this.benefitsButton = benefitsButton;
    this.benefitsClRoot = benefitsClRoot;
    this.benefitsList = benefitsList;
    this.benefitsProviderClRoot = benefitsProviderClRoot;
    this.firstOffering = firstOffering;
    this.monthlyMonths = monthlyMonths;
    this.monthlyPeriod = monthlyPeriod;
    this.monthlyPrice = monthlyPrice;
    this.monthlyTitle = monthlyTitle;
    this.offeringPrice = offeringPrice;
    this.offeringTitle = offeringTitle;
    this.providersButton = providersButton;
    this.providersList = providersList;
    this.renewalDate = renewalDate;
    this.savingsText = savingsText;
    this.secondOffering = secondOffering;
    this.thirdOffering = thirdOffering;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePurchasesOfferingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root rather than the parent, which
    // bind needs as its starting view; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_purchases_offering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePurchasesOfferingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below follows one pattern: set id, search, break on null. id therefore holds
    // the ID of the failing view whenever the block is left early.
    missingId: {
      id = R.id.benefitsButton;
      Button benefitsButton = ViewBindings.findChildViewById(rootView, id);
      if (benefitsButton == null) {
        break missingId;
      }

      id = R.id.benefitsClRoot;
      LinearLayout benefitsClRoot = ViewBindings.findChildViewById(rootView, id);
      if (benefitsClRoot == null) {
        break missingId;
      }

      id = R.id.benefitsList;
      ListView benefitsList = ViewBindings.findChildViewById(rootView, id);
      if (benefitsList == null) {
        break missingId;
      }

      id = R.id.benefitsProviderClRoot;
      LinearLayout benefitsProviderClRoot = ViewBindings.findChildViewById(rootView, id);
      if (benefitsProviderClRoot == null) {
        break missingId;
      }

      id = R.id.firstOffering;
      LinearLayout firstOffering = ViewBindings.findChildViewById(rootView, id);
      if (firstOffering == null) {
        break missingId;
      }

      // The four monthly text views come in sequence. If monthlyPrice is absent, monthlyMonths and
      // monthlyPeriod have already been found but are discarded when the block breaks.
      id = R.id.monthlyMonths;
      TextView monthlyMonths = ViewBindings.findChildViewById(rootView, id);
      if (monthlyMonths == null) {
        break missingId;
      }

      id = R.id.monthlyPeriod;
      TextView monthlyPeriod = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPeriod == null) {
        break missingId;
      }

      id = R.id.monthlyPrice;
      TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.monthlyTitle;
      TextView monthlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthlyTitle == null) {
        break missingId;
      }

      id = R.id.offeringPrice;
      TextView offeringPrice = ViewBindings.findChildViewById(rootView, id);
      if (offeringPrice == null) {
        break missingId;
      }

      id = R.id.offeringTitle;
      TextView offeringTitle = ViewBindings.findChildViewById(rootView, id);
      if (offeringTitle == null) {
        break missingId;
      }

      id = R.id.providersButton;
      Button providersButton = ViewBindings.findChildViewById(rootView, id);
      if (providersButton == null) {
        break missingId;
      }

      id = R.id.providersList;
      ListView providersList = ViewBindings.findChildViewById(rootView, id);
      if (providersList == null) {
        break missingId;
      }

      id = R.id.renewalDate;
      TextView renewalDate = ViewBindings.findChildViewById(rootView, id);
      if (renewalDate == null) {
        break missingId;
      }

      id = R.id.savingsText;
      TextView savingsText = ViewBindings.findChildViewById(rootView, id);
      if (savingsText == null) {
        break missingId;
      }

      id = R.id.secondOffering;
      LinearLayout secondOffering = ViewBindings.findChildViewById(rootView, id);
      if (secondOffering == null) {
        break missingId;
      }

      id = R.id.thirdOffering;
      Button thirdOffering = ViewBindings.findChildViewById(rootView, id);
      if (thirdOffering == null) {
        break missingId;
      }

      // Seventeen views plus the root, passed in the constructor's order; several share a type, so
      // the compiler cannot catch a transposition.
      return new IncludePurchasesOfferingBinding((LinearLayout) rootView, benefitsButton, benefitsClRoot, benefitsList, benefitsProviderClRoot, firstOffering, monthlyMonths, monthlyPeriod, monthlyPrice, monthlyTitle, offeringPrice, offeringTitle, providersButton, providersList, renewalDate, savingsText, secondOffering, thirdOffering);
    }
    // Resolves the failing ID to its resource name; an ID not defined in the app's resources would
    // make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
