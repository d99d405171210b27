/*
 * A bare custom View with no drawing or state of its own; each constructor passes its arguments to
 * View, then calls the empty initView hook.
 */
package com.example.mideaoem.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ButtonGroup extends View {

  public ButtonGroup(Context context) {
    super(context);
    initView();
  }

  public ButtonGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Empty, so construction adds nothing beyond what View itself sets up.
   */
  private void initView() {}
}
