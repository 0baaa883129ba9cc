/*
 * Declares OffersAdapter$ViewHolder, the empty package-private holder type that the ButterKnife
 * injector takes as its target.
 */
package com.jalvator.adapter;

class OffersAdapter$ViewHolder
{
}
