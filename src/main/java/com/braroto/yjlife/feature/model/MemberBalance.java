package com.braroto.yjlife.feature.model;

/**
 * The member balance answer of legal/report/member/info (UserInfoApi.memberBalance); no caller
 * reads any of its fields.
 */
public class MemberBalance {
}
