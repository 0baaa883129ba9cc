/*
 * Gson-mapped settings reply whose rCert array becomes a list of certificate entries, each holding
 * an Android string, an iOS string and a key.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UscAppSettingsResponse {

    public static final int $stable = 8;

    @SerializedName("rCert")
    private List<CertificateInfo> certificateInfoList;

    public final List<CertificateInfo> getCertificateInfoList() {
        return this.certificateInfoList;
    }

    public final class CertificateInfo {

        @SerializedName("android")
        private String androidCertificate;

        @SerializedName("ios")
        private String iOSCertificate;

        /**
         * Has no SerializedName, so Gson matches it to the JSON key "key" by its field name.
         */
        private String key;

        public final String getAndroidCertificate() {
            return this.androidCertificate;
        }

        public final String getIOSCertificate() {
            return this.iOSCertificate;
        }

        public final String getKey() {
            return this.key;
        }

        /**
         * Reads the same iOSCertificate field as getIOSCertificate above, so both getters always
         * agree.
         */
        public final String getiOSCertificate() {
            return this.iOSCertificate;
        }

        public final void setAndroidCertificate(String androidCertificate) {
            this.androidCertificate = androidCertificate;
        }

        public final void setIOSCertificate(String iOSCertificate) {
            this.iOSCertificate = iOSCertificate;
        }

        public final void setKey(String key) {
            this.key = key;
        }
    }
}
