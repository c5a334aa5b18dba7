/*
 * Declares an empty class with no fields or methods.
 */
package com.lenovo.weart.utils;

public class NativeApi {
}
