/*
 * Loads the logged-in member's details and attaches the current token. It then stores the terms
 * entries still to be accepted and hands the resulting user to UserAccount. run requires the auth
 * mode as its first parameter and takes an optional boolean second parameter; both are captured
 * for the callback. An empty body and a failed call both end in onFetchFailed with the same auth
 * mode.
 */
package com.jalvator.task;

import com.jalvator.activity.AuthActivity;
import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.model.TermsPrivacyModel;
import com.jalvator.api.responses.BaseCallBack;
import com.jalvator.api.responses.Member;
import com.jalvator.cache.TermsPrivacyModelManager;
import com.jalvator.data.UserAccount;
import com.jalvator.service.BaseService;
import com.jalvator.util.SharedPreferencesHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class FetchMemberDetailsTask extends BaseService {

    @Override
    public void run(Object... params) {

        // Missing parameters throw AssertionError instead of reporting a fetch failure.
        if (params == null || params.length < 1) {
            throw new AssertionError("Valid Args not passed!!!");
        }

        final AuthActivity.AuthMode authMode = (AuthActivity.AuthMode) params[0];
        // A missing second parameter means false; a second parameter that is not a Boolean throws
        // ClassCastException.
        final boolean isMember = params.length >= 2 && (boolean) params[1];
        JalvatorUpdatedApis
            .getSecureApiFEC()
            .memberDetails(UserAccount.getInstance().getTokenPreference(), false)
            .enqueue(new BaseCallBack<Member>() {
                @Override
                public void onCallBackSuccess(Call<Member> call, Response<Member> response) {
                    Member member = response.body();
                    if (member != null) {
                        // The token is read again at callback time, so the member gets the token
                        // stored at that moment.
                        member.setUserToken(UserAccount.getInstance().getTokenPreference());
                        // Runs before the user is handed on, so code reacting to the fetched user
                        // already sees the pending terms.
                        savePendingTermsPrivacy(member);
                        UserAccount.notifyUserFetched(UserAccount.fromMember(member), authMode, isMember);
                    } else {
                        UserAccount.getInstance().onFetchFailed(authMode);
                    }
                }

                @Override
                public void onCallBackFailure(Call<Member> call, Response<Member> response, Throwable t) {
                    UserAccount.getInstance().onFetchFailed(authMode);
                }
            });

    }

    /** The member's terms entries that are not accepted yet (accepted ids are kept under USER_TCPP_IDS). */
    private static void savePendingTermsPrivacy(Member member) {
        // Ids are compared as strings because the set stores strings: id 12 counts as accepted
        // only if "12" is in the set.
        final Set<String> accepted = SharedPreferencesHelper.getPreferences().getStringSet("USER_TCPP_IDS", Collections.emptySet());
        final HashMap<Integer, TermsPrivacyModel> models = new HashMap<>();
        if (member.getTermsPrivacy() != null) {
            for (TermsPrivacyModel model : member.getTermsPrivacy()) {
                // Entries with a null id are dropped, and for duplicate ids the later entry
                // replaces the earlier one in the map.
                if (model.getId() != null && !accepted.contains(model.getId().toString())) {
                    models.put(model.getId(), model);
                }
            }
        }
        // A map is passed even when it is empty, for example when there are no terms or all of
        // them are accepted.
        TermsPrivacyModelManager.Companion.getInstance().setModels(models);
    }
}
