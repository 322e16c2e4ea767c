/*
 * A ScrollView that forwards each scroll-position change to one optional listener, after the base
 * class has handled it. Setting a listener replaces the previous one, and removeScrollViewListener
 * stops the forwarding.
 */
package com.cydanix.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PositionReportingScrollView extends ScrollView {
  /**
   * receiver of ScrollView scrolling notifications
   */
  public interface ScrollViewListener {
    void onScrollChanged(int x, int y, int oldX, int oldY);
  }

  private ScrollViewListener scrollViewListener=null;

  public PositionReportingScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setScrollViewListener(ScrollViewListener scrollViewListener) {
    this.scrollViewListener = scrollViewListener;
  }

  /**
   * Just set scrollViewListener to null
   */
  public void removeScrollViewListener() {
    scrollViewListener = null;
  }

  @Override protected void onScrollChanged(int x, int y, int oldX, int oldY) {
    super.onScrollChanged(x, y, oldX, oldY);
    // With no listener set, the change is left to ScrollView alone.
    if (scrollViewListener != null) {
      scrollViewListener.onScrollChanged(x, y, oldX, oldY);
    }
  }
}
