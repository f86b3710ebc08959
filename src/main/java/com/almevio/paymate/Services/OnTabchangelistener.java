/*
 * A single no-argument callback; the implementing screen decides which tab becomes selected.
 */
package com.almevio.paymate.Services;

/**
 * Asks the tabbed screen to change its selected tab.
 */
public interface OnTabchangelistener {
    void setTab();
}
