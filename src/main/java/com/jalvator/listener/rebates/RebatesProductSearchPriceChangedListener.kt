/*
 * Normalizes a price typed into an EditText. onTextChanged flags text that is all zeros.
 * afterTextChanged then collapses the zeros, strips leading zeros or adds thousands separators,
 * and posts the comma-free value with filterId on RxEventBus.
 */
package com.jalvator.listener.rebates

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.jalvator.model.RebatesSearchFilterModel
import com.jalvator.util.RxEventBus
import com.jalvator.util.StringHelper
import timber.log.Timber

class RebatesProductSearchPriceChangedListener (
    private val editText: EditText,
    private val filterId : Int,)
    : TextWatcher {

    private var isAllZeros = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        isAllZeros = s?.matches("^0+$".toRegex()) ?: false
    }

    override fun afterTextChanged(s: Editable?) {
        Timber.d("onTextChanged => afterTextChanged: %s %s", s.toString(), filterId)

        when {
            // Input such as "000" is replaced in place with "0".
            s?.length ?: 0 > 1 && isAllZeros -> {
                s?.replace(0, s.length, "0")
            }
            s?.length ?: 0 > 1 && s?.startsWith("0") == true -> {
                // The lookahead keeps the final character, so "007" becomes "7". This watcher
                // stays attached, so setText runs afterTextChanged again.
                val value = s.toString().replace("^0+(?!$)".toRegex(), "")
                editText.setText(value)
                editText.setSelection(value.length)
            }
            s?.length ?: 0 >= 4 -> {
                // Detaching around setText keeps the reformatted text from re-entering this
                // watcher. Commas are removed before the value is reformatted.
                editText.removeTextChangedListener(this)
                editText.setText(StringHelper.formatThousands(s.toString().replace(",", "")))
                editText.setSelection(editText.text?.length ?: 0)
                editText.addTextChangedListener(this)
            }
            else -> {
            }
        }
        RxEventBus.post(
            RebatesSearchFilterModel.PriceSelectedFilterEvent(filterId,
            s.toString().replace(",", "")
        ))
    }
}
