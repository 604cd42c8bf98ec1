// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.BasePickerView): holds the picker's
// content either in an overlay added to the decor view (or the view given by setDecorView) or in a
// dialog. A layout given with setLayoutRes is inflated into the content and handed to the
// CustomListener; its wheels are found by the library's ids (a container "optionspicker" /
// "timepicker" holding WheelViews "options1".."options3" / "year" "month" "day" "hour" "min"
// "second"); wheels or a container the layout lacks are added to it in code.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
  protected final PickerOptions mPickerOptions;
  protected final Context context;
  protected ViewGroup contentContainer;
  protected View clickView;
  private FrameLayout rootView;
  private ViewGroup decorView;
  private Dialog mDialog;

  protected BasePickerView(PickerOptions options) {
    mPickerOptions = options;
    context = options.context;
  }

  /** Builds the frame, inflates the caller's layout or the default one and returns the wheel row. */
  protected LinearLayout initViews(String rowId) {
    rootView = new FrameLayout(context);
    contentContainer = new FrameLayout(context);
    contentContainer.setClickable(true);
    if (isDialog()) {
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
      lp.leftMargin = lp.rightMargin = dp(30);
      rootView.addView(contentContainer, lp);
      mDialog = new Dialog(context);
      mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      mDialog.setContentView(rootView);
      mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    } else {
      decorView = mPickerOptions.decorView != null ? mPickerOptions.decorView
          : (ViewGroup) ((Activity) context).getWindow().getDecorView();
      rootView.setLayoutParams(new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      rootView.setBackgroundColor(mPickerOptions.outSideColor == -1 ? 0x60000000
          : mPickerOptions.outSideColor);
      rootView.addView(contentContainer, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
    rootView.setOnClickListener(v -> {
      if (mPickerOptions.outSideCancelable) dismiss();
    });
    setKeyBackCancelable(true);

    LinearLayout row;
    if (mPickerOptions.layoutRes != 0) {
      LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer);
      View found = find(rowId);
      if (found instanceof LinearLayout) {
        row = (LinearLayout) found;
      } else {
        row = new LinearLayout(context);
        View root = contentContainer.getChildAt(0);
        ((root instanceof ViewGroup) ? (ViewGroup) root : contentContainer).addView(row);
      }
    } else {
      LinearLayout page = new LinearLayout(context);
      page.setOrientation(LinearLayout.VERTICAL);
      LinearLayout bar = new LinearLayout(context);
      bar.addView(button("取消", v -> dismiss()),
          new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
      TextView submit = button("确定", v -> {
        onSubmit();
        dismiss();
      });
      submit.setGravity(Gravity.END);
      bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
      page.addView(bar);
      row = new LinearLayout(context);
      page.addView(row);
      contentContainer.addView(page);
    }
    row.setBackgroundColor(mPickerOptions.bgColorWheel);
    return row;
  }

  /** Called by the subclass once its wheels are in place: hands the caller's layout over. */
  protected void onWheelsReady() {
    if (mPickerOptions.layoutRes != 0 && mPickerOptions.customListener != null) {
      mPickerOptions.customListener.customLayout(contentContainer);
    }
  }

  private TextView button(String text, View.OnClickListener l) {
    TextView b = new TextView(context);
    b.setText(text);
    b.setTextSize(16);
    b.setTextColor(mPickerOptions.textColorCenter);
    b.setPadding(dp(16), dp(12), dp(16), dp(12));
    b.setOnClickListener(l);
    return b;
  }

  private View find(String idName) {
    int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
    return id == 0 ? null : contentContainer.findViewById(id);
  }

  /** The wheel with the library's id in the caller's layout, else a new one added to the row. */
  protected WheelView wheel(LinearLayout row, String idName, String label) {
    View found = find(idName);
    WheelView w;
    if (found instanceof WheelView) {
      w = (WheelView) found;
    } else {
      w = new WheelView(context);
      row.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
    w.setTextSize(mPickerOptions.textSizeContent);
    w.setTextColorCenter(mPickerOptions.textColorCenter);
    w.setTextColorOut(mPickerOptions.textColorOut);
    w.setDividerColor(mPickerOptions.dividerColor);
    w.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
    w.setLabel(label, mPickerOptions.centerLabel);
    return w;
  }

  protected int dp(int v) {
    return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public void show(View v, boolean withAnim) {
    clickView = v;
    show();
  }

  public void show(View v) {
    clickView = v;
    show();
  }

  public void show() {
    if (isShowing()) return;
    if (mDialog != null) {
      mDialog.show();
      mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    } else {
      decorView.addView(rootView);
      rootView.requestFocus();
    }
  }

  public boolean isShowing() {
    return mDialog != null ? mDialog.isShowing() : rootView.getParent() != null;
  }

  public void dismiss() {
    if (mDialog != null) {
      mDialog.dismiss();
    } else if (rootView.getParent() != null) {
      ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
  }

  public void setKeyBackCancelable(boolean isCancelable) {
    if (mDialog != null) {
      mDialog.setCancelable(isCancelable);
      return;
    }
    rootView.setFocusable(isCancelable);
    rootView.setFocusableInTouchMode(isCancelable);
    rootView.setOnKeyListener(!isCancelable ? null : (v, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
          && isShowing()) {
        dismiss();
        return true;
      }
      return false;
    });
  }

  public boolean isDialog() {
    return mPickerOptions.isDialog;
  }

  public Dialog getDialog() {
    return mDialog;
  }

  public ViewGroup getDialogContainerLayout() {
    return contentContainer;
  }

  /** The default layout's confirm button: hands the selection to the select listener. */
  protected abstract void onSubmit();
}
