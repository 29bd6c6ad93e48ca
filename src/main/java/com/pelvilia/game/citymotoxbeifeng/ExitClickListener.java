/*
 * Positive-button handler of the quit dialog: it calls n.b() and l.b(), finishes the activity
 * reached through the owning QuitRunnable, then ends the process with System.exit(0).
 */
package com.pelvilia.game.citymotoxbeifeng;

import android.content.DialogInterface;

import org.cocos2d.e.l;
import org.cocos2d.e.n;

class ExitClickListener implements DialogInterface.OnClickListener {
  final QuitRunnable owner;

  ExitClickListener(QuitRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    n.b();
    l.b();
    owner.activity.finish();
    System.exit(0);
  }
}
