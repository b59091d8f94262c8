package com.oblelin.piano.hologram.projector.simul;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
