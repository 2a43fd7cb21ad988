/* Stand-in (stubs/) for libGDX's Android backend, which needs OpenGL ES hardware and its own
 * native library: a configuration with nothing to set. */
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
}
