// Stand-in for the Intercom support-chat SDK's io.intercom.android.sdk.identity.Registration,
// written for this project: it holds the user id a registration is made for.
package io.intercom.android.sdk.identity;

public class Registration {

  private String userId;

  public static Registration create() {
    return new Registration();
  }

  public Registration withUserId(String userId) {
    this.userId = userId;
    return this;
  }
}
