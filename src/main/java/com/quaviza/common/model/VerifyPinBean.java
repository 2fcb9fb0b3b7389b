package com.quaviza.common.model;

/**
 * PIN 码校验结果（调用方不读取其字段）
 */
public class VerifyPinBean {
}
