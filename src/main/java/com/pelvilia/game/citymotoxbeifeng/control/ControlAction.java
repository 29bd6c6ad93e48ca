/*
 * The four inputs a controller can latch: speed up, brake, tilt fore and tilt back.
 */
package com.pelvilia.game.citymotoxbeifeng.control;

public enum ControlAction {
  SpeedUp,
  Brake,
  TiltFore,
  TiltBack,
}
