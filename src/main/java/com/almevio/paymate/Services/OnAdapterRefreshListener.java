/*
 * Two callbacks that hand a TransList row and a Context back to the screen; OnClickToken also
 * passes a string value.
 */
package com.almevio.paymate.Services;

import android.content.Context;

import com.almevio.paymate.entities.TransList;

/**
 * Callbacks from the transaction and token list adapters to the screen that shows them.
 */
public interface OnAdapterRefreshListener {
    void onupdateToken(TransList transList, Context context);

    void OnClickToken(TransList transList, String value, Context context);
}
