/*
 * Names the two payment environments, PROD and SITB, as enum constants.
 */
package com.quaviza.payplatfrom;

/**
 * 支付环境
 */
public enum PayEnv {
    PROD, SITB
}
