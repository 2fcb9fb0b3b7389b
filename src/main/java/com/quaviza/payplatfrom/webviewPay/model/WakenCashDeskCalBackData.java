package com.quaviza.payplatfrom.webviewPay.model;

/**
 * 唤起收银台结果（无内容）
 */
public class WakenCashDeskCalBackData {
}
