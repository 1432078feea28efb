// Stand-in for com.jama.carouselview.CarouselViewListener (CarouselView), a library no registry here
// serves. Only what the app implements: binding one page's view.
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {

    void onBindView(View view, int position);
}
