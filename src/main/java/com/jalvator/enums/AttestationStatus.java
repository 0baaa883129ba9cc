package com.jalvator.enums;

/**
 * Whether the member certified the privacy attestation; stored by its value.
 */
public enum AttestationStatus {
    UNKNOWN("UNKNOWN"),
    CERTIFIED_NO("CERTIFIED_NO"),
    CERTIFIED_YES("CERTIFIED_YES");

    private final String value;

    AttestationStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * UNKNOWN for null or any value not listed.
     */
    public static AttestationStatus fromValue(String value) {
        for (AttestationStatus status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
