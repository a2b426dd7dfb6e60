/*
 * Declares an empty public class with no fields or methods.
 */
package com.melviro.android.gaojin.net;

public class HttpAPI {

}
