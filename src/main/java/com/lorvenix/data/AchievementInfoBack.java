/*
 * Result wrapper that adds a single Achievement payload to BaseResult's code and tips.
 */
package com.lorvenix.data;

public class AchievementInfoBack extends BaseResult {
    private Achievement data;

    public Achievement getData() {
        return data;
    }

    public void setData(Achievement data) {
        this.data = data;
    }

}
