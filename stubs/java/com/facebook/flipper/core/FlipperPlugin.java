// Stand-in for Flipper's plugin type (com.facebook.flipper.core), written for this project: the app
// only names the type.
package com.facebook.flipper.core;

public interface FlipperPlugin {
}
