/*
 * Copies each view that a CardsFragmentNewTemp layout holds under a known id into the fragment
 * field of the same name, and later sets those same fields back to null. bind and unbind are the
 * two halves of ButterKnife's ViewBinder contract. ButterKnife.bind calls bind once the view tree
 * exists, and ButterKnife.unbind calls unbind when the fragment lets its views go. Every lookup
 * goes through the Finder, which finds the id under the source object and casts the view to the
 * field's type. The quoted text only names the field in the Finder's error message.
 */
package com.belvitia.materiallauncher.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.ButterKnife;

import com.belvitia.materiallauncher.Helper.FastBitmapView;
import com.belvitia.materiallauncher.Helper.RippleLoader;
import com.belvitia.materiallauncher.Helper.TypeFaceHelper.FontTextView;
import com.belvitia.materiallauncher.R;

public class CardsFragmentNewTemp$$ViewBinder<T extends CardsFragmentNewTemp> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root passed by ButterKnife.bind(this, view) in the fragment's
   * onCreateView. Every lookup here is required and none is optional, so a view removed from the
   * layout while its field stays makes binding fail at that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses view: findRequiredView locates the id under source, then castView returns
    // it as the type of the field it is assigned to, so a layout view of another type fails here
    // rather than at first use.
    view = finder.findRequiredView(source, R.id.ivClean, "field 'ivClean'");
    target.ivClean = finder.castView(view, R.id.ivClean, "field 'ivClean'");
    view = finder.findRequiredView(source, R.id.circleView, "field 'circleView'");
    target.circleView = finder.castView(view, R.id.circleView, "field 'circleView'");
    view = finder.findRequiredView(source, R.id.ram_layout, "field 'ramLayout'");
    target.ramLayout = finder.castView(view, R.id.ram_layout, "field 'ramLayout'");
    view = finder.findRequiredView(source, R.id.ivRamBlade, "field 'ivRamBlade'");
    target.ivRamBlade = finder.castView(view, R.id.ivRamBlade, "field 'ivRamBlade'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore'");
    target.llMore = finder.castView(view, R.id.ll_more, "field 'llMore'");
    view = finder.findRequiredView(source, R.id.rca_img1, "field 'rcaImg1'");
    target.rcaImg1 = finder.castView(view, R.id.rca_img1, "field 'rcaImg1'");
    view = finder.findRequiredView(source, R.id.rca_title1, "field 'rcaTitle1'");
    target.rcaTitle1 = finder.castView(view, R.id.rca_title1, "field 'rcaTitle1'");
    view = finder.findRequiredView(source, R.id.rca_img2, "field 'rcaImg2'");
    target.rcaImg2 = finder.castView(view, R.id.rca_img2, "field 'rcaImg2'");
    view = finder.findRequiredView(source, R.id.rca_title2, "field 'rcaTitle2'");
    target.rcaTitle2 = finder.castView(view, R.id.rca_title2, "field 'rcaTitle2'");
    view = finder.findRequiredView(source, R.id.rca_img3, "field 'rcaImg3'");
    target.rcaImg3 = finder.castView(view, R.id.rca_img3, "field 'rcaImg3'");
    view = finder.findRequiredView(source, R.id.rca_title3, "field 'rcaTitle3'");
    target.rcaTitle3 = finder.castView(view, R.id.rca_title3, "field 'rcaTitle3'");
    view = finder.findRequiredView(source, R.id.rca_img4, "field 'rcaImg4'");
    target.rcaImg4 = finder.castView(view, R.id.rca_img4, "field 'rcaImg4'");
    view = finder.findRequiredView(source, R.id.rca_title4, "field 'rcaTitle4'");
    target.rcaTitle4 = finder.castView(view, R.id.rca_title4, "field 'rcaTitle4'");
    view = finder.findRequiredView(source, R.id.rca_img5, "field 'rcaImg5'");
    target.rcaImg5 = finder.castView(view, R.id.rca_img5, "field 'rcaImg5'");
    view = finder.findRequiredView(source, R.id.rca_title5, "field 'rcaTitle5'");
    target.rcaTitle5 = finder.castView(view, R.id.rca_title5, "field 'rcaTitle5'");
    view = finder.findRequiredView(source, R.id.recommended_card, "field 'recommendedCard'");
    target.recommendedCard = finder.castView(view, R.id.recommended_card, "field 'recommendedCard'");
    view = finder.findRequiredView(source, R.id.tv_ram_free, "field 'tvRamFree'");
    target.tvRamFree = finder.castView(view, R.id.tv_ram_free, "field 'tvRamFree'");
    view = finder.findRequiredView(source, R.id.ram_toast, "field 'ramToast'");
    target.ramToast = finder.castView(view, R.id.ram_toast, "field 'ramToast'");
    view = finder.findRequiredView(source, R.id.iv_close_ram_toast, "field 'ivCloseRamToast'");
    target.ivCloseRamToast = finder.castView(view, R.id.iv_close_ram_toast, "field 'ivCloseRamToast'");
    // The quoted name follows the field name, ll_extraWeather, not the id, so the two spellings
    // differ for several fields here.
    view = finder.findRequiredView(source, R.id.ll_extraWeather, "field 'll_extraWeather'");
    target.ll_extraWeather = finder.castView(view, R.id.ll_extraWeather, "field 'll_extraWeather'");
    view = finder.findRequiredView(source, R.id.tvHumidity, "field 'tvHumidity'");
    target.tvHumidity = finder.castView(view, R.id.tvHumidity, "field 'tvHumidity'");
    view = finder.findRequiredView(source, R.id.tvPressure, "field 'tvPressure'");
    target.tvPressure = finder.castView(view, R.id.tvPressure, "field 'tvPressure'");
    view = finder.findRequiredView(source, R.id.tvWind, "field 'tvWind'");
    target.tvWind = finder.castView(view, R.id.tvWind, "field 'tvWind'");
    view = finder.findRequiredView(source, R.id.tvWindDeg, "field 'tvWindDeg'");
    target.tvWindDeg = finder.castView(view, R.id.tvWindDeg, "field 'tvWindDeg'");
    view = finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tvMessage, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.tv_clean, "field 'tv_clean'");
    target.tv_clean = finder.castView(view, R.id.tv_clean, "field 'tv_clean'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.ibMore, "field 'ibMore'");
    target.ibMore = finder.castView(view, R.id.ibMore, "field 'ibMore'");
    view = finder.findRequiredView(source, R.id.tbEdit, "field 'tbEdit'");
    target.tbEdit = finder.castView(view, R.id.tbEdit, "field 'tbEdit'");
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.ibAdTodo, "field 'ibAdTodo'");
    target.ibAdTodo = finder.castView(view, R.id.ibAdTodo, "field 'ibAdTodo'");
    // Binds the list view only; its layout manager and adapter are set by the fragment after bind
    // returns.
    view = finder.findRequiredView(source, R.id.recyclerViewToDoList, "field 'recyclerViewToDoList'");
    target.recyclerViewToDoList = finder.castView(view, R.id.recyclerViewToDoList, "field 'recyclerViewToDoList'");
    view = finder.findRequiredView(source, R.id.ll_main_weather, "field 'llMainWeather'");
    target.llMainWeather = finder.castView(view, R.id.ll_main_weather, "field 'llMainWeather'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.ll_ad_layout, "field 'llAdLayout'");
    target.llAdLayout = finder.castView(view, R.id.ll_ad_layout, "field 'llAdLayout'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the fragment holds no reference
   * to a destroyed view tree; a field added to bind must be cleared here too. Views the fragment
   * finds with findViewById are not touched here.
   */
  @Override public void unbind(T target) {
    target.ivClean = null;
    target.circleView = null;
    target.ramLayout = null;
    target.ivRamBlade = null;
    target.llMore = null;
    target.rcaImg1 = null;
    target.rcaTitle1 = null;
    target.rcaImg2 = null;
    target.rcaTitle2 = null;
    target.rcaImg3 = null;
    target.rcaTitle3 = null;
    target.rcaImg4 = null;
    target.rcaTitle4 = null;
    target.rcaImg5 = null;
    target.rcaTitle5 = null;
    target.recommendedCard = null;
    target.tvRamFree = null;
    target.ramToast = null;
    target.ivCloseRamToast = null;
    target.ll_extraWeather = null;
    target.tvHumidity = null;
    target.tvPressure = null;
    target.tvWind = null;
    target.tvWindDeg = null;
    target.tvMessage = null;
    target.tv_clean = null;
    target.etName = null;
    target.ibMore = null;
    target.tbEdit = null;
    target.ivSearch = null;
    target.ibAdTodo = null;
    target.recyclerViewToDoList = null;
    target.llMainWeather = null;
    target.loader = null;
    target.llAdLayout = null;
  }
}
