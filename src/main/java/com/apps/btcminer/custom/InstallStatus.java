/*
 * Lists three install states: not installed, in progress and finished.
 */
package com.apps.btcminer.custom;

public enum InstallStatus {
    NO_INSTALL,
    PROCESSING,
    DONE
}
