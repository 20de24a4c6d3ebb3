package renratia.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "renratia.app";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "OAK_PLACEHOLDER";
  public static final String UTSVersion = "36344238333642";
  public static final int VERSION_CODE = 208;
  public static final String VERSION_NAME = "1.93";
}
