package mobi.zendanix.sdk;

/**
 * Marks a class that a shrinker must keep as it is.
 */
public @interface Keep {
}
