package vn.lordarel.cashiers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "vn.lordarel.cashierspos365";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pos365";
  public static final int VERSION_CODE = 20240701;
  public static final String VERSION_NAME = "1.4.92";
  public static final String BANER_DEFAULT = "https://www.cashier-web.example/wp-content/uploads/image-1.jpg";
  public static final String SLIDE_01 = "https://www.cashier-web.example/wp-content/uploads/image-2.jpg";
  public static final String SLIDE_02 = "https://www.cashier-web.example/wp-content/uploads/image-3.jpg";
  public static final String SLIDE_03 = "https://www.cashier-web.example/wp-content/uploads/image-4.jpg";
}
