/*
 * Wraps an analytics backend: page views, categorized events with an int value, custom variables,
 * an enable switch and explicit dispatch.
 */
package com.dordenia.interfaces;

public interface AnalyticsResolver {
    void initialize();

    void trackPageView(String pageURI);

    void trackEvent(String category, String action, String label, int value);

    void setCustomVar(int index, String name, String value, int scope);

    void setEnabled(boolean enabled);

    void dispatch();
}
