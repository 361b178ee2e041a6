/*
 * Declares a final class with no fields, methods or constructors.
 */
package galsavio.neon_flowers_live_wallpaper;

public final class EmptyHolder {

}
