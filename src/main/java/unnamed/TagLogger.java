/*
 * Hands out one cached logger per tag; null or empty tags share the ".idaas" logger.
 */
package unnamed;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

public final class TagLogger extends BaseLogger {

  private static final SimpleArrayMap<String, TagLogger> instances = new SimpleArrayMap<>();

  private TagLogger(String moduleTag) {
    super(moduleTag);
  }

  public static TagLogger getDefault() {
    return getInstance(".idaas");
  }

  /**
   * Synchronized so that the lookup and insert in the shared map cannot create two loggers for one
   * tag.
   */
  public static synchronized TagLogger getInstance(String tag) {
    if (TextUtils.isEmpty(tag)) {
      tag = ".idaas";
    }
    TagLogger instance = instances.get(tag);
    if (instance == null) {
      instance = new TagLogger(tag);
      instances.put(tag, instance);
    }
    return instance;
  }

}
