package com.apps.btcminer.custom;

/**
 * An offered app the user went to install: its status is an InstallStatus name, its install time
 * is in milliseconds and its score is the reward, a float as text.
 */
public class AppLink {
    private String packageName;
    private String status;
    private long installTime;
    private String score;

    public AppLink(String packageName, String status, long installTime, String score) {
        this.packageName = packageName;
        this.status = status;
        this.installTime = installTime;
        this.score = score;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getInstallTime() {
        return installTime;
    }

    public String getScore() {
        return score;
    }
}
