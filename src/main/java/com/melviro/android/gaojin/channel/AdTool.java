/*
 * Holds two package-visible static strings: an init label and a channel name.
 */
package com.melviro.android.gaojin.channel;

public class AdTool {
  static String CHANNEL_INIT = "init";
  static String CHANNEL_NAME = "com.mirinor.mob";
}
