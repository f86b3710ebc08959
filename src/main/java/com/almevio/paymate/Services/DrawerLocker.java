/*
 * A single method the activity implements; screens call it with true or false.
 */
package com.almevio.paymate.Services;

/**
 * Lets a screen switch the drawer indicator of its activity on or off.
 */
public interface DrawerLocker {
    void setDrawerEnabled(boolean enabled);
}
