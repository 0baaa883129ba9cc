/*
 * Gson maps a coming payment's point totals and an optional nested date into these mutable
 * holders; paymentDate is null when the JSON has no such key.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

class ComingPayment(

    @SerializedName("totalPointBack")
    var totalPointBack: Long,
    @SerializedName("khhAdjustment")
    var khhAdjustment: Long,
    @SerializedName("adjustedPointBack")
    var adjustedPointBack: Long,
    @SerializedName("paymentDate")
    var paymentDate: ComingPaymentDate? = null,

    ) {

    /**
     * Every constructor parameter has a default, so Gson can build this with a no-argument
     * constructor; keys missing from the JSON then leave numbers at 0, leapYear false and strings
     * null.
     */
    class ComingPaymentDate(

        @SerializedName("monthValue")
        var monthValue: Long = 0,
        @SerializedName("dayOfMonth")
        var dayOfMonth: Long = 0,

        ) {
        @SerializedName("dayOfWeek")
        var dayOfWeek: String? = null

        @SerializedName("dayOfYear")
        var dayOfYear: Long = 0

        @SerializedName("era")
        var era: String? = null

        @SerializedName("leapYear")
        var leapYear: Boolean = false

        @SerializedName("month")
        var month: String? = null

        @SerializedName("year")
        var year: Long = 0
    }
}
