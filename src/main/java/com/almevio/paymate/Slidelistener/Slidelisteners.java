/*
 * Subclasses the support library's no-op pane slide listener, overriding no callback.
 */
package com.almevio.paymate.Slidelistener;

import android.support.v4.widget.SlidingPaneLayout;

public class Slidelisteners extends SlidingPaneLayout.SimplePanelSlideListener {
}
