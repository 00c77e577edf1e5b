/*
 * Exposes the app's push-message permission name as a string constant.
 */
package com.ixsalix.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ixsalix.app.permission.JPUSH_MESSAGE";
  }
}
