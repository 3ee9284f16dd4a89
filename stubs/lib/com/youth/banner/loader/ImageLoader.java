// Stand-in for the youth Banner 1.4 API (ImageLoader): 1.4 is not served by Maven Central and the served
// 2.x has another API. Subclasses only write displayImage; each page is a plain ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
