// Stand-in for EasyFlipViewPager's com.wajahatkarim3.easyflipviewpager.CardFlipPageTransformer,
// written for this project: pages turn about their vertical axis like a card being flipped.
package com.wajahatkarim3.easyflipviewpager;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

public class CardFlipPageTransformer implements ViewPager.PageTransformer {

  @Override
  public void transformPage(View page, float position) {
    // position is 0 for the page in front, -1 and 1 for the pages one step left and right.
    if (position <= -1f || position >= 1f) {
      page.setVisibility(View.INVISIBLE);
      page.setRotationY(0f);
      page.setTranslationX(0f);
      return;
    }
    // Pages are stacked in place instead of sliding; only the half turned towards the viewer
    // shows, so a page is hidden once it has turned past 90 degrees (and then takes no touches).
    page.setTranslationX(-position * page.getWidth());
    page.setCameraDistance(page.getWidth() * 20f);
    page.setRotationY(position * 180f);
    page.setVisibility(Math.abs(position) < 0.5f ? View.VISIBLE : View.INVISIBLE);
  }
}
