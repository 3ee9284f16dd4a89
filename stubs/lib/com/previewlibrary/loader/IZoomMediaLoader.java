// Stand-in for ImagePreviewLibrary (IZoomMediaLoader): the library is not served by Maven Central.
// The image loader that the app registers with ZoomMediaLoader.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
