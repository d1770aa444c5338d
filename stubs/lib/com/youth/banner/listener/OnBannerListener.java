/* Stand-in for com.youth.banner.listener.OnBannerListener of the Youth Banner library (1.4.x), which no reachable
 * registry serves: only what the app calls. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
