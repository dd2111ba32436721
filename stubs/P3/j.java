// Stand-in for Kotlin's ArraysKt: L(array) fills a byte array with zeros.
package P3;

public final class j {
    public static void L(byte[] array) {
        java.util.Arrays.fill(array, (byte) 0);
    }
}
