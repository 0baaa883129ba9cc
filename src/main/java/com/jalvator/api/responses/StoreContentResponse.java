/*
 * Wraps an array of per-store content records, each giving average and total cash back, average
 * reporting hours, a consumption-based flag and optional free-shipping text, all read through
 * getters.
 */
package com.jalvator.api.responses;

public class StoreContentResponse {

    public static class StoreContent {
        public static class FreeShipping {
            private String body;

            public String getBody() {
                return body;
            }
        }

        private int averageCashBackPerOrder;
        private int averageReportingHours;
        private boolean consumptionBased;
        public FreeShipping freeShipping;
        private int totalCashBackEarned;

        public int getAverageCashBackPerOrder() {
            return averageCashBackPerOrder;
        }

        public int getAverageReportingHours() {
            return averageReportingHours;
        }

        public boolean getConsumptionBased() {
            return consumptionBased;
        }

        public FreeShipping getFreeShipping() {
            return freeShipping;
        }

        public int getTotalCashBackEarned() {
            return totalCashBackEarned;
        }

        @Override
        public String toString() {
            // Prints the free-shipping body, or the literal null when the nested object is absent,
            // with one field per line for log output.
            return "StoreContentResponse [" +
                    "\n *** averageCashBackPerOrder: " + averageCashBackPerOrder +
                    "\n *** averageReportingHours=" + averageReportingHours +
                    "\n *** totalCashBackEarned=" + totalCashBackEarned +
                    "\n *** freeShipping=" + (freeShipping != null ? freeShipping.getBody() : null) +
                    "\n *** consumptionBased=" + consumptionBased +
                    "\n" +
                    "]";
        }
    }

    /**
     * Stays null when the payload lacks this key, so callers check it before iterating.
     */
    private StoreContent[] storeContent;

    public StoreContent[] getStoreContent() {
        return storeContent;
    }
}
