package com.cylevan.btoast;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f060037;

    public static final int white = 0x7f0601bb;

    private color() {}
  }

  public static final class drawable {
    public static final int toast_error_bg = 0x7f08039d;

    public static final int toast_error_ic = 0x7f08039e;

    public static final int toast_info_bg = 0x7f08039f;

    public static final int toast_info_ic = 0x7f0803a0;

    public static final int toast_normal_bg = 0x7f0803a1;

    public static final int toast_success_bg = 0x7f0803a2;

    public static final int toast_success_ic = 0x7f0803a3;

    public static final int toast_warning_bg = 0x7f0803a4;

    public static final int toast_warning_ic = 0x7f0803a5;

    private drawable() {}
  }

  public static final class id {
    public static final int root = 0x7f0a0666;

    private id() {}
  }

  public static final class layout {
    public static final int toast_error = 0x7f0d02dc;

    public static final int toast_info = 0x7f0d02dd;

    public static final int toast_normal = 0x7f0d02de;

    public static final int toast_success = 0x7f0d02df;

    public static final int toast_warning = 0x7f0d02e0;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f120029;

    private string() {}
  }
}
