// Stand-in for TalkingData's TDAccount (the SDK is not on Maven Central): account types only.
package com.tendcloud.tenddata;

public class TDAccount {
    public enum AccountType {
        ANONYMOUS, REGISTERED, TYPE1
    }
}
