/*
 * Base for reward detail models. setItems sorts MemberReward items in place by ascending sort
 * index. buildSections groups them under getSectionName in a LinkedHashMap that keeps first-seen
 * order. Each section adds up the amounts of non-pending rewards, and a Goods reward counts only
 * once its status is Approved. Subclasses supply the fetch in cancelRequest and the texts.
 */
package com.jalvator.model;

import com.jalvator.adapter.data.MyJalvatorDetailsSection;
import com.jalvator.api.model.MemberReward;
import com.jalvator.api.model.MyJalvatorDetailRowModel;
import com.jalvator.util.ArrayHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class MyJalvatorDetailsRewardsModel extends MyJalvatorDetailsModel {

    @Override
    @SuppressWarnings("unchecked")
    public void setItems(List items) {
        if (!ArrayHelper.isCollectionEmpty(items)) {
            Collections.sort(items, new Comparator<MemberReward>() {

                @Override
                public int compare(MemberReward lhs, MemberReward rhs) {
                    // Subtraction yields the sign for ascending order; sort indexes 2 and 5 return
                    // -3, so index 2 comes first.
                    return lhs.getSortIndex() - rhs.getSortIndex();
                }
            });
        }

        this.items = items;
    }

    @Override
    public LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>> buildSections() {
        final LinkedHashMap<MyJalvatorDetailsSection, List<MyJalvatorDetailRowModel>> sections = new LinkedHashMap<>();

        if (items != null) {
            final int size = items.size();
            // A list holding only a sign-up bonus produces no sections at all.
            if (size == 1 && ((MemberReward)this.items.get(0)).isSignUpBonus()) {
                return sections;
            }

            List<MyJalvatorDetailRowModel> sectionItems = null;
            MyJalvatorDetailsSection section = null;
            for (int i = 0; i < size; i++) {

                MemberReward reward = (MemberReward)this.items.get(i);
                // Invalid refer-a-friend bonuses are neither listed nor counted.
                if (reward.isReferAFriendBonusInvalid()) {
                    continue;
                }

                final String year = reward.getSectionName();
                // section is reassigned only when a new name appears; a reward whose name already
                // has a section goes into the section created last, not one looked up by name.
                if (!containsSection(year, sections)) {
                    section = new MyJalvatorDetailsSection(year);
                    sections.put(section, new ArrayList<>());
                }
                // Pending rewards still appear as rows but add nothing to the section total.
                if (section != null && !reward.isPendingStatus()) {
                    //Goods ICB rewards only count once approved
                    if ("Goods".equals(reward.getICBType())) {
                        if ("Approved".equals(reward.getICBStatus())) {
                            section.addAmount(reward.getAmount());
                            // Each counted reward overwrites the code, so the last counted
                            // reward's currency is kept.
                            section.setCurrencyCode(reward.getAmountCurrencyCode());
                        }
                    } else {
                        section.addAmount(reward.getAmount());
                        section.setCurrencyCode(reward.getAmountCurrencyCode());
                    }
                }

                // Putting the list back under its existing key leaves the section order unchanged,
                // since LinkedHashMap keeps insertion order on re-insertion.
                sectionItems = sections.get(section);
                if(sectionItems == null){
                    sectionItems = new ArrayList<>();
                }
                sectionItems.add(reward);
                sections.put(section, sectionItems);
            }
        }

        return sections;
    }
}
