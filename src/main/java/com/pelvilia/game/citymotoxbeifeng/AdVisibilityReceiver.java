/*
 * Shows or hides MXMayhemLiteActivity's banner container when an ads broadcast arrives. An isShow
 * extra of "1" applies the activity's top or bottom layout params and makes the container visible.
 * Any other value hides it with GONE, so it takes no space.
 */
package com.pelvilia.game.citymotoxbeifeng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AdVisibilityReceiver extends BroadcastReceiver {
  final MXMayhemLiteActivity activity;

  @Override
  public void onReceive(Context context, Intent intent) {
    
    // Extras are dereferenced directly, so each broadcast must carry them. A missing isShow reads
    // as hide.
    if("1".equals(intent.getExtras().getString("isShow"))) {
      // gravity "1" places the ad at the bottom, anything else at the top
      if(intent.getExtras().getString("gravity").equals("1")) {
        activity.adLayout.setLayoutParams(activity.adParamsBottom);
      } else {
        activity.adLayout.setLayoutParams(activity.adParamsTop);
      }
      
      activity.adLayout.setVisibility(View.VISIBLE);
    } else {
      activity.adLayout.setVisibility(View.GONE);
    }
  }

  AdVisibilityReceiver(MXMayhemLiteActivity activity) {
    this.activity = activity;
  }
}
