package com.jalvator.api.model;

import com.jalvator.model.MultiListModel;

/**
 * A multi list model serving banner details
 *
 * @param layoutRes a resource id for layout
 * @param bannerUrl a banner url string
 */
public final class MultiListGuideBannerModel extends MultiListModel {

  private int layoutRes;

  private String bannerUrl;

  public MultiListGuideBannerModel(int layoutRes, String bannerUrl)  {
    this.layoutRes = layoutRes;
    this.bannerUrl = bannerUrl;
  }

  public final String getBannerUrl() {
    return bannerUrl;
  }

  @Override
  public int getLayoutResourceId() {
    return layoutRes;
  }

  /**
   * Returns the same constant for every instance, whatever layoutRes is.
   */
  @Override
  public int getType() {
    return 16;
  }

}
