/*
 * Gson model of a member profile: ids, names, email, referral tokens, dates, a buyer flag, an
 * account summary, promotion group ids, nested attributes and terms/privacy entries. Most members
 * are plain getters, with setters only for user id, email, user token and auth type. Two getters
 * derive values: getShortUrl rewrites the stored URL in place, and getPromotionGroupsSet converts
 * the id list into a set of strings.
 */
package com.jalvator.api.responses;

import android.text.TextUtils;

import com.jalvator.api.model.TermsPrivacyModel;
import com.jalvator.util.ArrayHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import timber.log.Timber;

public class Member {

	@SerializedName("id")
	private long userId;

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("lastName")
	private String lastName;

	@SerializedName("emailAddress")
	private String emailAddress;

	@SerializedName("customReferralToken")
	private String customReferralToken;

	@SerializedName("referralToken")
	private String referralToken;

    @SerializedName("shortUrl")
	private String shortUrl;

    @SerializedName("targetSet")
	private String targetSet;

    @SerializedName("memberGuid")
	private String guid;

    @SerializedName("createdDate")
	private String createdDate;

    @SerializedName("token")
	private String userToken;

    @SerializedName("nextPayment")
	private String nextPayment;

	@SerializedName("buyer")
	private boolean buyer;

    @SerializedName("accountSummary")
	private AccountSummary accountSummary;

	@SerializedName("promotionGroups")
	private List<Long> promotionGroups;

	@SerializedName("attributes")
	private MemberAttribute attributes;

	@SerializedName("tcpp")
	private List<TermsPrivacyModel> termsPrivacy;

	/**
	 * Defaults to 0 until setAuthType is called; having no annotation, it is matched by Gson to a
	 * JSON key named "authType".
	 */
	private int authType = 0;

	public long getUserId() {
		return userId;
	}

	public void setUserId( long userId ) {
		this.userId = userId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress( String emailAddress ) {
		this.emailAddress = emailAddress;
	}

	public String getCustomReferralToken() {
		return customReferralToken;
	}

	public String getReferralToken() {
		return referralToken;
	}

    public String getShortUrl() {
        // The first "mobile" is replaced with "www" and the result is written back to the field,
        // so each call changes state: a value containing "mobile" twice loses the first occurrence
        // on one call and the second on the next. replaceFirst treats its first argument as a
        // regex; the catch logs through Timber and leaves the field unchanged.
        if (!TextUtils.isEmpty(shortUrl) && shortUrl.contains("mobile")) {
            try {
                shortUrl = shortUrl.replaceFirst("mobile", "www");
            } catch (PatternSyntaxException e) {
                Timber.w(e,"PatternSyntaxException with getShortUrl().");
            }
        }
        return shortUrl;
    }

    public String getTargetSet() {
        return targetSet;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getNextPayment(){ return nextPayment; }

    public String getGuid() {
        return guid;
    }

    public boolean isBuyer() {
        return buyer;
    }

    public AccountSummary getAccountSummary() {
		return accountSummary;
	}

	/**
	 * Nested Serializable holder whose public fields are also exposed by getters; all four values
	 * arrive as strings, including the point counts.
	 */
	public static class MemberAttribute implements Serializable {

		@SerializedName("easy_id")
		public String easyId;
		@SerializedName("rakutenRank")
		public String rakutenRank;
		@SerializedName("rakutenAvailablePoints")
		public String rakutenAvailablePoints;
		@SerializedName("rakutenLimitedTimePoints")
		public String rakutenLimitedTimePoints;

		public String getEasyId() {
			return easyId;
		}

		public String getRakutenRank() {
			return rakutenRank;
		}

		public String getRakutenAvailablePoints() {
			return rakutenAvailablePoints;
		}

		public String getRakutenLimitedTimePoints() {
			return rakutenLimitedTimePoints;
		}
	}

	public MemberAttribute getAttributes() {
		return attributes;
	}

	public List<TermsPrivacyModel> getTermsPrivacy() {
		return termsPrivacy;
	}

	public List<Long> getPromotionGroups() {
		return promotionGroups;
	}

    public Set<String> getPromotionGroupsSet() {
        // Returns null, not an empty set, when the list is reported empty, so callers need a null
        // check. Duplicate ids collapse: [5, 5, 12] gives {"5", "12"}. Each element is unboxed to
        // long, so a null entry throws NullPointerException.
        Set<String> promotionGroupFilters = null;
        if (!ArrayHelper.isCollectionEmpty(promotionGroups)) {
            promotionGroupFilters = new HashSet<>();
            for (long promoGroup : promotionGroups) {
                promotionGroupFilters.add(Long.toString(promoGroup));
            }
        }
        return promotionGroupFilters;
    }

    public int getAuthType() {
		return authType;
	}

	public void setAuthType(int authType){
		this.authType = authType;
	}

}
