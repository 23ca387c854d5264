// Stand-in for the Intercom support-chat SDK's io.intercom.android.sdk.Intercom, written for this
// project. Support chat is an online service: this client accepts every call and does nothing.
package io.intercom.android.sdk;

import android.app.Application;
import io.intercom.android.sdk.identity.Registration;

public class Intercom {

  private static final Intercom CLIENT = new Intercom();

  private Intercom() {}

  public static void initialize(Application application, String apiKey, String appId) {}

  public static Intercom client() {
    return CLIENT;
  }

  public void logout() {}

  public void registerIdentifiedUser(Registration registration) {}

  public void displayMessenger() {}
}
