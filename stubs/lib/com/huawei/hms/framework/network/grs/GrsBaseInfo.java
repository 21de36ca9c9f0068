// Stand-in for Huawei HMS GRS (com.huawei.hms:network-grs), which no registry serves: the countries
// a GRS route lookup is made for.
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
    private String serCountry;
    private String issueCountry;

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public void setIssueCountry(String issueCountry) {
        this.issueCountry = issueCountry;
    }
}
