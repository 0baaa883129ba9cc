/*
 * Contract for loading every referral link.
 */
package com.domain.helper;

public interface BranchHelperWrapper {
    void loadAllReferralLinks();
}
