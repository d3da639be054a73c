/*
 * Adds the result page's Url to BaseResult's fields. The fixed serialVersionUID keeps the
 * serialized extra readable on the receiving screen.
 */
package com.lorvenix.data;

/**
 * Test result. It is passed between screens as a Serializable extra; Url is the page that shows
 * the result.
 */
public class TestResultBack extends BaseResult {
    private static final long serialVersionUID = 1L;
    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
