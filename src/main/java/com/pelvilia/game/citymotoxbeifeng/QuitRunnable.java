/*
 * Shows the quit dialog when run, passing an ExitClickListener that reaches the activity through
 * this object's field.
 */
package com.pelvilia.game.citymotoxbeifeng;

class QuitRunnable implements Runnable {
  final MXMayhemLiteActivity activity;

  @Override
  public void run() {
    QuitDialog.show(activity, new ExitClickListener(this));
  }

  QuitRunnable(MXMayhemLiteActivity activity) {
    this.activity = activity;
  }
}
