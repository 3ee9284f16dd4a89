// Stand-in for the youth Banner 1.4 API (OnBannerListener): 1.4 is not served by Maven Central and the
// served 2.x has another API. Written from the app's call sites; only the members the app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
