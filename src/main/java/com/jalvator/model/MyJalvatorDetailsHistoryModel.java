/*
 * Payment history model. setItems sorts payments newest first and stores on each payment one of
 * two method strings picked by payment method id. buildSections then groups the payments by year
 * into a LinkedHashMap whose keys keep that order and carry per-year totals. The title shows the
 * paid amount from a cached account copy, not a sum of the loaded items. cancelRequest runs the
 * parent's version and then starts a FetchMyJalvatorHistoryTask kept in service.
 */
package com.jalvator.model;

import com.jalvator.adapter.data.MyJalvatorDetailsSection;
import com.jalvator.api.model.MyJalvatorDetailRowModel;
import com.jalvator.api.model.Payment;
import com.jalvator.data.UserAccount;
import com.jalvator.task.FetchMyJalvatorHistoryTask;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class MyJalvatorDetailsHistoryModel extends MyJalvatorDetailsModel {

    //Sorts latest dates first; payments without a date go last.
    public static int comparePaymentsByDate(Payment paymentA, Payment paymentB) {
        Date dateA = paymentA.getDate();
        Date dateB = paymentB.getDate();

        if (dateA == null && dateB == null) {
            return 0;
        } else if (dateA == null) {
            return 1;
        } else if (dateB == null) {
            return -1;
        }

        // Negating compareTo reverses natural date order, so a later date compared with an earlier
        // one returns a negative number and sorts first.
        return dateA.compareTo(dateB) * -1;
    }

    @Override
    public void cancelRequest(String... params) {
        super.cancelRequest(params);

        service = new FetchMyJalvatorHistoryTask();
        ((FetchMyJalvatorHistoryTask)service).run();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setItems(List items) {
        if (!ArrayHelper.isCollectionEmpty(items)) {
            // Collections.sort reorders the list passed in, so the caller's list changes too.
            Collections.sort((List<Payment>) items, (paymentA, paymentB) -> comparePaymentsByDate(paymentA, paymentB));
        }

        //For local use, set up convenient method values:
        for (Payment payment : (List<Payment>)items) {
            String method;

            // Only method id 96 gets the first string; every other id gets the second.
            if (payment.getPaymentMethodId() == 96L) {
                method = StringHelper.getString(2131953200);
            } else {
                method = StringHelper.getString(2131953199);
            }

            payment.setMethod(method);
        }

        this.items = items;
    }

    @Override
    public LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>> buildSections() {
        LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>> sections = new LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>>();

        // section and sectionItems carry over between iterations; since payments are sorted newest
        // first, each year's payments are adjacent and land in the current year's section.
        List<MyJalvatorDetailRowModel> sectionItems = null;
        MyJalvatorDetailsSection section = null;
        for (int i = 0; i < items.size(); i++) {
            Payment payment = (Payment)items.get(i);
            String year = payment.getDate("yyyy");
            // Payments whose year formats as null are left out of every section.
            if (year != null) {
                // containsSection matches by name, so each year's section is created once, on its
                // first payment.
                if (!containsSection(year, sections)) {
                    section = new MyJalvatorDetailsSection(year);
                    sections.put(section, null);
                }

                if (section != null) {
                    section.addAmount(payment.getAmount());
                    section.setCurrencyCode(payment.getAmountCurrencyCode());
                }

                // A newly added year maps to null, so this starts its list; an existing year keeps
                // appending to the current list.
                if (sections.get(section) == null) {
                    sectionItems = new ArrayList<MyJalvatorDetailRowModel>();
                }

                if (sectionItems != null) {
                    sectionItems.add(payment);
                    sections.put(section, sectionItems);
                }
            }
        }

        return sections;
    }

    @Override
    public String getTitle() {
        //Title data comes from cached account data
        UserAccount userAccount = UserAccount.getInstance().loadAccountCopy();
        // Null when there is no cached account copy.
        return userAccount != null ? StringHelper.formatCurrency(userAccount.getPaidAmount(), userAccount.getPaidAmountCurrencyCode()) : null;
    }

    @Override
    public String getDescription() {
        return StringHelper.getString(2131953039);
    }
}
