/*
 * Holds a single address string, which starts as empty rather than null.
 */
package com.talviren.ttzc.entity.toggle;

import org.jetbrains.annotations.NotNull;

public class BaiduAddress {

    private String address = "";

    @NotNull
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
