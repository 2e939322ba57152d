package shopping.express.sales.ali;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "chinese.goods.online.cheap";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aliFeed";
  public static final int VERSION_CODE = 69;
  public static final String VERSION_NAME = "69.0";
}
