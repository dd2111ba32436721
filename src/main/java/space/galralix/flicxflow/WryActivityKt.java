/*
 * Empty holder class, with no members or behaviour of its own.
 */
package space.galralix.flicxflow;

public final class WryActivityKt {
}
