// Stand-in for Kotlin's ByteStreamsKt: e copies one stream to another.
package a;

public final class a_2 {
    public static long e(java.io.InputStream input, java.io.OutputStream output, int bufferSize) throws java.io.IOException {
        byte[] buffer = new byte[bufferSize];
        long copied = 0;
        for (int read; (read = input.read(buffer)) >= 0; ) {
            output.write(buffer, 0, read);
            copied += read;
        }
        return copied;
    }
}
