package com.dranovex.floydsteinbergdithering;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name = 0x7f120029;

    private string() {}
  }
}
