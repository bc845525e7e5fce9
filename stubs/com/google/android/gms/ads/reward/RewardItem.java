/* Stand-in for the ads SDK: the reward that a rewarded video gives. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
