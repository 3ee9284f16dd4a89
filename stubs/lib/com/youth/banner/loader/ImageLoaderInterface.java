// Stand-in for the youth Banner 1.4 API (ImageLoaderInterface): 1.4 is not served by Maven Central and the
// served 2.x has another API. Banner makes each page with createImageView and fills it with displayImage.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
