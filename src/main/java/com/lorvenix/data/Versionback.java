/*
 * Adds a list of VersionInfo entries to BaseResult's fields. Callers must null-check the list.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * Version check result. Data holds the available versions and is null until set.
 */
public class Versionback extends BaseResult {
    private List<VersionInfo> Data;

    public List<VersionInfo> getData() {
        return Data;
    }

    public void setData(List<VersionInfo> data) {
        Data = data;
    }
}
