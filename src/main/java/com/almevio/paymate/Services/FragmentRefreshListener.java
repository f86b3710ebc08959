/*
 * A single no-argument callback; SettingsFragment registers one that reapplies its texts.
 */
package com.almevio.paymate.Services;

/**
 * Called on the screen in front when the language changes, so it can redo its texts.
 */
public interface FragmentRefreshListener {
    void onrefresh();
}
