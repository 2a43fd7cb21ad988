/* Stand-in (stubs/) for Google Play Games services, which are not rebuilt here: each call logs
 * what it was handed (tag "Games") and sends nothing. */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
