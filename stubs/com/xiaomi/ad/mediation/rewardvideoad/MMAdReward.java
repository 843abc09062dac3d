// Stand-in for the Xiaomi mediation ads SDK: the reward a rewarded video grants.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
