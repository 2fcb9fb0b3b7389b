package com.braroto.yjlife.feature.fragment;

/**
 * 商城 tab: the shop H5 page given as argument "url", opened with the user's login cookie as the
 * member tab opens its page.
 */
public class ShopWebFragment extends MemberWebFragment {
}
