/*
 * Declares a class with no fields or methods.
 */
package com.almevio.paymate.adapter;

public class ServicetypeAdapter {
}
